package net.gartanix.csndownloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.b.a.d.h;
import com.b.a.d.m;
import com.b.a.e_2;
import com.b.a.k;
import com.b.a.l;

/**
 * Hands out ImageRequestBuilder instances and keeps every options object it passes to the
 * superclass an ImageRequestOptions.
 */
public class ImageRequestManager extends l
{
	public ImageRequestManager(final e_2 glide, final h lifecycle, final m treeNode, final Context context) {
		super(glide, lifecycle, treeNode, context);
	}
	
	/**
	 * Passes this manager as the builder's glideContext, with fields a and b in the first and last
	 * argument positions.
	 */
	public <ResourceType> ImageRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
		return new ImageRequestBuilder<>(a, this, resourceClass, b);
	}
	
	@SuppressWarnings("unchecked")
	public ImageRequestBuilder<Bitmap> asBitmap() {
		return (ImageRequestBuilder<Bitmap>)super.f();
	}
	
	@SuppressWarnings("unchecked")
	public ImageRequestBuilder<Drawable> asDrawable() {
		return (ImageRequestBuilder<Drawable>)super.g();
	}

	public ImageRequestBuilder<Drawable> loadFromString(final String s) {
		return (ImageRequestBuilder<Drawable>)super.a(s);
	}
	
	/**
	 * Options that are not already ImageRequestOptions are copied into a new one first. An
	 * ImageRequestOptions is passed on as is.
	 */
	@Override
	protected void a(final com.b.a.g.e options) {
		if(options instanceof ImageRequestOptions) {
			super.a(options);
		} else {
			super.a(new ImageRequestOptions().applyOptions(options));
		}
	}
	
	@Override
	public k f() {
		return this.asBitmap();
	}
	
	@Override
	public k g() {
		return this.asDrawable();
	}
	
	@Override
	public k a(final Class clazz) {
		return this.asType(clazz);
	}
	
	@Override
	public k a(final String s) {
		return this.loadFromString(s);
	}
}
