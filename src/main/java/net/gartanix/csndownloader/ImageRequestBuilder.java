package net.gartanix.csndownloader;

import android.content.Context;

import com.b.a.e_2;
import com.b.a.k;
import com.b.a.l;

/**
 * Typed builder over k. Public methods call the superclass and cast to this type, and the
 * overrides route back to them, so chained calls keep the subtype.
 */
public class ImageRequestBuilder<TranscodeType> extends k<TranscodeType> implements Cloneable
{
	ImageRequestBuilder(e_2 glide, l glideContext, Class<TranscodeType> transcodeClass, Context context) {
		super(glide, glideContext, transcodeClass, context);
	}
	
	/**
	 * applyIntA exists only on ImageRequestOptions. When a() returns some other options type,
	 * field b is first copied into a fresh ImageRequestOptions. This returns this builder, not a
	 * copy.
	 */
	public ImageRequestBuilder<TranscodeType> setPlaceholder(int placeholderResId) {
		if (a() instanceof ImageRequestOptions) {
			b = ((ImageRequestOptions)a()).applyIntA(placeholderResId);
		} else {
			b = new ImageRequestOptions().applyOptions(b).applyIntA(placeholderResId);
		}

		return this;
	}
	
	/**
	 * Same conversion as setPlaceholder, followed by applyIntB.
	 */
	public ImageRequestBuilder<TranscodeType> setFallback(int fallbackResId) {
		if (a() instanceof ImageRequestOptions) {
			b = ((ImageRequestOptions)a()).applyIntB(fallbackResId);
		} else {
			b = new ImageRequestOptions().applyOptions(b).applyIntB(fallbackResId);
		}

		return this;
	}
	
	public ImageRequestBuilder<TranscodeType> applyOptions(com.b.a.g.e options) {
		return (ImageRequestBuilder<TranscodeType>)super.a(options);
	}
	
	public ImageRequestBuilder<TranscodeType> addListener(com.b.a.g.d<TranscodeType> listener) {
		return (ImageRequestBuilder<TranscodeType>)super.a(listener);
	}
	
	public ImageRequestBuilder<TranscodeType> loadModel(Object model) {
		return (ImageRequestBuilder<TranscodeType>)super.a(model);
	}
	
	public ImageRequestBuilder<TranscodeType> loadString(String string) {
		return (ImageRequestBuilder<TranscodeType>)super.a(string);
	}
	
	public ImageRequestBuilder<TranscodeType> cloneBuilder() {
		return (ImageRequestBuilder<TranscodeType>)super.b();
	}
	
	@Override
	public k b() {
		return this.cloneBuilder();
	}
	
	/**
	 * Delegates to cloneBuilder, which declares no checked exception, so nothing is thrown here.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return this.cloneBuilder();
	}
	
	@Override
	public k a(final com.b.a.g.e options) {
		return this.applyOptions(options);
	}
	
	@Override
	public k a(final String s) {
		return this.loadString(s);
	}
	
	@Override
	public k a(final Object o) {
		return this.loadModel(o);
	}
	
	@Override
	public k a(final com.b.a.g.d listener) {
		return this.addListener(listener);
	}
}
