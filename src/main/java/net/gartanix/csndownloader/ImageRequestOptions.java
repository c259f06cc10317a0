/*
 * Glide RequestOptions subclass that ImageRequestManager and ImageRequestBuilder use as their
 * options type. Both turn foreign options into this type by calling applyOptions on a fresh
 * instance, and the builder then calls typed methods such as applyPlaceholder and applyFallback.
 * Each cast to ImageRequestOptions holds when the superclass hands back this object or a clone of
 * it, because Object.clone keeps the runtime class. The class is final, so no subclass can reroute
 * the overrides.
 */
package net.gartanix.csndownloader;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Typed wrapper over RequestOptions. Each typed method calls the matching superclass method and casts
 * the result back. Each override below forwards to its typed method, so callers on either type get
 * an ImageRequestOptions back.
 */
public final class ImageRequestOptions extends RequestOptions implements Cloneable
{
	/**
	 * This must call super explicitly. A plain sizeMultiplier(multiplier) would land in the override below,
	 * which calls this method again, and the recursion never ends. The same applies to every typed
	 * method here.
	 */
	public final ImageRequestOptions sizeMultiplier(final float multiplier)
	{
		return (ImageRequestOptions)super.sizeMultiplier(multiplier);
	}
	
	public final ImageRequestOptions applyUnlimitedSourceGeneratorsPool(final boolean flag)
	{
		// The typed name differs from the superclass name; the useUnlimitedSourceGeneratorsPool
		// override further down routes here.
		return (ImageRequestOptions)super.useUnlimitedSourceGeneratorsPool(flag);
	}
	
	public final ImageRequestOptions applyDiskCacheStrategy(final DiskCacheStrategy strategy)
	{
		return (ImageRequestOptions)super.diskCacheStrategy(strategy);
	}
	
	public final ImageRequestOptions applyPriority(final Priority value)
	{
		return (ImageRequestOptions)super.priority(value);
	}
	
	public final ImageRequestOptions applyPlaceholder(final int value)
	{
		// ImageRequestBuilder.setPlaceholder calls this directly, on options it has already
		// checked or converted to this type.
		return (ImageRequestOptions)super.placeholder(value);
	}
	
	public final ImageRequestOptions applyFallback(final int value)
	{
		return (ImageRequestOptions)super.fallback(value);
	}
	
	public final ImageRequestOptions applySkipMemoryCache(final boolean flag)
	{
		return (ImageRequestOptions)super.skipMemoryCache(flag);
	}
	
	public final ImageRequestOptions overrideSize(final int width, final int height)
	{
		// Width and height pass through unchanged; any range check is left to super.override.
		return (ImageRequestOptions)super.override(width, height);
	}
	
	public final ImageRequestOptions applySignature(final Key value)
	{
		return (ImageRequestOptions)super.signature(value);
	}
	
	/**
	 * clone() also returns this, so both copy paths give the same result as super.clone().
	 */
	public final ImageRequestOptions copyOptions()
	{
		return (ImageRequestOptions)super.clone();
	}
	
	public final <T> ImageRequestOptions setOption(final Option<T> option, final T value)
	{
		return (ImageRequestOptions)super.set(option, value);
	}
	
	public final ImageRequestOptions applyResourceClass(final Class<?> clazz)
	{
		// The raw decode(Class) override below reaches this with no check on the class.
		return (ImageRequestOptions)super.decode(clazz);
	}
	
	public final ImageRequestOptions applyDownsample(final DownsampleStrategy strategy)
	{
		return (ImageRequestOptions)super.downsample(strategy);
	}
	
	public final ImageRequestOptions applyOptionalCenterCrop()
	{
		return (ImageRequestOptions)super.optionalCenterCrop();
	}
	
	public final ImageRequestOptions applyOptionalFitCenter()
	{
		return (ImageRequestOptions)super.optionalFitCenter();
	}
	
	public final ImageRequestOptions applyOptionalCenterInside()
	{
		return (ImageRequestOptions)super.optionalCenterInside();
	}
	
	public final ImageRequestOptions applyBitmapTransform(final Transformation<Bitmap> transformation)
	{
		return (ImageRequestOptions)super.transform(transformation);
	}
	
	public final ImageRequestOptions applyOptions(final RequestOptions options)
	{
		// Merges the given options into this object. ImageRequestManager.setRequestOptions and
		// ImageRequestBuilder call it on a new ImageRequestOptions to turn any RequestOptions into
		// this type while keeping its settings.
		return (ImageRequestOptions)super.apply(options);
	}
	
	public final ImageRequestOptions applyLock()
	{
		return (ImageRequestOptions)super.lock();
	}
	
	public final ImageRequestOptions applyAutoClone()
	{
		// Like applyLock, this keeps the subtype through the cast, so a chain started on this
		// class stays on it after auto-clone is enabled.
		return (ImageRequestOptions)super.autoClone();
	}
	
	@Override
	public RequestOptions placeholder(final int value)
	{
		// Callers holding only a RequestOptions reference still reach the typed path through this
		// override. The object returned is an ImageRequestOptions even though the declared type is
		// RequestOptions.
		return this.applyPlaceholder(value);
	}
	
	@Override
	public RequestOptions signature(final Key value)
	{
		return this.applySignature(value);
	}
	
	@Override
	public RequestOptions useUnlimitedSourceGeneratorsPool(final boolean flag)
	{
		return this.applyUnlimitedSourceGeneratorsPool(flag);
	}
	
	@Override
	public RequestOptions fallback(final int value)
	{
		return this.applyFallback(value);
	}
	
	@Override
	public RequestOptions diskCacheStrategy(final DiskCacheStrategy strategy)
	{
		return this.applyDiskCacheStrategy(strategy);
	}
	
	@Override
	public RequestOptions priority(final Priority value)
	{
		return this.applyPriority(value);
	}
	
	@Override
	public RequestOptions downsample(final DownsampleStrategy strategy)
	{
		return this.applyDownsample(strategy);
	}
	
	@Override
	public RequestOptions skipMemoryCache(final boolean flag)
	{
		return this.applySkipMemoryCache(flag);
	}
	
	/**
	 * Raw Transformation is passed on unchecked; the cast to Transformation<Bitmap> is not verified at runtime.
	 */
	@Override
	public RequestOptions transform(final Transformation transformation)
	{
		return this.applyBitmapTransform(transformation);
	}
	
	@Override
	public RequestOptions decode(final Class clazz)
	{
		return this.applyResourceClass(clazz);
	}
	
	/**
	 * Raw Option and Object: the value's type is not checked against the option here.
	 */
	@Override
	public RequestOptions set(final Option option, final Object value)
	{
		return this.setOption(option, value);
	}
	
	@Override
	public RequestOptions override(final int width, final int height)
	{
		return this.overrideSize(width, height);
	}
	
	@Override
	public RequestOptions optionalCenterCrop()
	{
		return this.applyOptionalCenterCrop();
	}
	
	@Override
	public RequestOptions optionalFitCenter()
	{
		return this.applyOptionalFitCenter();
	}
	
	@Override
	public RequestOptions optionalCenterInside()
	{
		return this.applyOptionalCenterInside();
	}
	
	@Override
	public RequestOptions lock()
	{
		return this.applyLock();
	}
	
	@Override
	public RequestOptions autoClone()
	{
		return this.applyAutoClone();
	}
	
	@Override
	public RequestOptions apply(final RequestOptions options)
	{
		// Because apply routes to applyOptions, merging into an ImageRequestOptions under either
		// name runs the same superclass code once.
		return this.applyOptions(options);
	}
	
	@Override
	public ImageRequestOptions clone() {
		// Narrows the return type to ImageRequestOptions, so callers of clone() need no cast; the
		// copy comes from copyOptions.
		return this.copyOptions();
	}
}
