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
 * Typed wrapper over com.b.a.g.e. Each typed method calls the matching superclass method and casts
 * the result back. Each override below forwards to its typed method, so callers on either type get
 * an ImageRequestOptions back.
 */
public final class ImageRequestOptions extends RequestOptions implements Cloneable
{
	/**
	 * This must call super explicitly. A plain a(multiplier) would land in the override below,
	 * which calls this method again, and the recursion never ends. The same applies to every typed
	 * method here.
	 */
	public final ImageRequestOptions sizeMultiplier(final float multiplier)
	{
		return (ImageRequestOptions)super.sizeMultiplier(multiplier);
	}
	
	public final ImageRequestOptions applyBooleanA(final boolean flag)
	{
		return (ImageRequestOptions)super.useUnlimitedSourceGeneratorsPool(flag);
	}
	
	public final ImageRequestOptions applyDiskCacheStrategy(final DiskCacheStrategy strategy)
	{
		return (ImageRequestOptions)super.diskCacheStrategy(strategy);
	}
	
	public final ImageRequestOptions applyTransformation(final Priority value)
	{
		return (ImageRequestOptions)super.priority(value);
	}
	
	public final ImageRequestOptions applyIntA(final int value)
	{
		return (ImageRequestOptions)super.placeholder(value);
	}
	
	public final ImageRequestOptions applyIntB(final int value)
	{
		return (ImageRequestOptions)super.fallback(value);
	}
	
	public final ImageRequestOptions applyBooleanB(final boolean flag)
	{
		return (ImageRequestOptions)super.skipMemoryCache(flag);
	}
	
	public final ImageRequestOptions overrideSize(final int width, final int height)
	{
		return (ImageRequestOptions)super.override(width, height);
	}
	
	public final ImageRequestOptions applyDecodeOption(final Key value)
	{
		return (ImageRequestOptions)super.signature(value);
	}
	
	/**
	 * clone() also returns this, so both copy paths give the same result as super.a().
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
		return (ImageRequestOptions)super.decode(clazz);
	}
	
	public final ImageRequestOptions applyDownsample(final DownsampleStrategy strategy)
	{
		return (ImageRequestOptions)super.downsample(strategy);
	}
	
	public final ImageRequestOptions copyWithFirst()
	{
		return (ImageRequestOptions)super.optionalCenterCrop();
	}
	
	public final ImageRequestOptions copyWithSecond()
	{
		return (ImageRequestOptions)super.optionalFitCenter();
	}
	
	public final ImageRequestOptions copyWithThird()
	{
		return (ImageRequestOptions)super.optionalCenterInside();
	}
	
	public final ImageRequestOptions applyBitmapTransform(final Transformation<Bitmap> transformation)
	{
		return (ImageRequestOptions)super.transform(transformation);
	}
	
	public final ImageRequestOptions applyOptions(final RequestOptions options)
	{
		return (ImageRequestOptions)super.apply(options);
	}
	
	public final ImageRequestOptions copyWithFourth()
	{
		return (ImageRequestOptions)super.lock();
	}
	
	public final ImageRequestOptions copyWithFifth()
	{
		return (ImageRequestOptions)super.autoClone();
	}
	
	/**
	 * The overrides only forward to the typed methods. Because the typed methods call super,
	 * renaming or removing one side of a pair breaks the routing.
	 */
	@Override
	public RequestOptions placeholder(final int value)
	{
		return this.applyIntA(value);
	}
	
	@Override
	public RequestOptions signature(final Key value)
	{
		return this.applyDecodeOption(value);
	}
	
	@Override
	public RequestOptions useUnlimitedSourceGeneratorsPool(final boolean flag)
	{
		return this.applyBooleanA(flag);
	}
	
	@Override
	public RequestOptions fallback(final int value)
	{
		return this.applyIntB(value);
	}
	
	@Override
	public RequestOptions diskCacheStrategy(final DiskCacheStrategy strategy)
	{
		return this.applyDiskCacheStrategy(strategy);
	}
	
	@Override
	public RequestOptions priority(final Priority value)
	{
		return this.applyTransformation(value);
	}
	
	@Override
	public RequestOptions downsample(final DownsampleStrategy strategy)
	{
		return this.applyDownsample(strategy);
	}
	
	@Override
	public RequestOptions skipMemoryCache(final boolean flag)
	{
		return this.applyBooleanB(flag);
	}
	
	/**
	 * Raw m is passed on unchecked; the cast to m<Bitmap> is not verified at runtime.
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
	 * Raw i and Object: the value's type is not checked against the option here.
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
		return this.copyWithFirst();
	}
	
	@Override
	public RequestOptions optionalFitCenter()
	{
		return this.copyWithSecond();
	}
	
	@Override
	public RequestOptions optionalCenterInside()
	{
		return this.copyWithThird();
	}
	
	@Override
	public RequestOptions lock()
	{
		return this.copyWithFourth();
	}
	
	@Override
	public RequestOptions autoClone()
	{
		return this.copyWithFifth();
	}
	
	@Override
	public RequestOptions apply(final RequestOptions options)
	{
		return this.applyOptions(options);
	}
	
	/**
	 * CloneNotSupportedException is never thrown, because copyOptions declares no checked
	 * exception.
	 */
	@Override
	public ImageRequestOptions clone() {
		return this.copyOptions();
	}
}
