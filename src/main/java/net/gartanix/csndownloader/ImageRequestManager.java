/*
 * Glide RequestManager subclass whose builders are ImageRequestBuilder and whose stored options
 * are ImageRequestOptions. The as() and load(String) overrides route into asType and
 * loadFromString, and setRequestOptions converts any other options type before storing it.
 */
package net.gartanix.csndownloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

public class ImageRequestManager extends RequestManager
{
	public ImageRequestManager(final Glide glide, final Lifecycle lifecycle, final RequestManagerTreeNode treeNode, final Context context) {
		super(glide, lifecycle, treeNode, context);
	}
	
	/**
	 * Passes this manager as the builder's glideContext, with fields glide and context in the first and last
	 * argument positions.
	 */
	public <ResourceType> ImageRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
		return new ImageRequestBuilder<>(glide, this, resourceClass, context);
	}
	
	@SuppressWarnings("unchecked")
	public ImageRequestBuilder<Bitmap> asBitmap() {
		// The cast holds only if the superclass builds this builder through as(). That method is
		// overridden below to return an ImageRequestBuilder; if the superclass builds it another
		// way, the cast throws ClassCastException.
		return (ImageRequestBuilder<Bitmap>)super.asBitmap();
	}
	
	@SuppressWarnings("unchecked")
	public ImageRequestBuilder<Drawable> asDrawable() {
		return (ImageRequestBuilder<Drawable>)super.asDrawable();
	}

	public ImageRequestBuilder<Drawable> loadFromString(final String s) {
		return (ImageRequestBuilder<Drawable>)super.load(s);
	}
	
	@Override
	protected void setRequestOptions(final RequestOptions options) {
		if(options instanceof ImageRequestOptions) {
			super.setRequestOptions(options);
		} else {
			// Example: a plain RequestOptions is merged into a new ImageRequestOptions by
			// applyOptions, and that copy is stored in place of the argument.
			super.setRequestOptions(new ImageRequestOptions().applyOptions(options));
		}
	}
	
	@Override
	public RequestBuilder as(final Class clazz) {
		return this.asType(clazz);
	}
	
	@Override
	public RequestBuilder load(final String s) {
		return this.loadFromString(s);
	}
}
