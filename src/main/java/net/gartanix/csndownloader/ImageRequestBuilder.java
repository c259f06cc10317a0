package net.gartanix.csndownloader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Typed builder over RequestBuilder. Public methods call the superclass and cast to this type, and the
 * overrides route back to them, so chained calls keep the subtype.
 */
public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable
{
	ImageRequestBuilder(Glide glide, RequestManager glideContext, Class<TranscodeType> transcodeClass, Context context) {
		super(glide, glideContext, transcodeClass, context);
	}
	
	/**
	 * applyPlaceholder exists only on ImageRequestOptions. When getMutableOptions() returns some other options type,
	 * requestOptions is first copied into a fresh ImageRequestOptions. This returns this builder, not a
	 * copy.
	 */
	public ImageRequestBuilder<TranscodeType> setPlaceholder(int placeholderResId) {
		if (getMutableOptions() instanceof ImageRequestOptions) {
			requestOptions = ((ImageRequestOptions)getMutableOptions()).applyPlaceholder(placeholderResId);
		} else {
			requestOptions = new ImageRequestOptions().applyOptions(requestOptions).applyPlaceholder(placeholderResId);
		}

		return this;
	}
	
	/**
	 * Same conversion as setPlaceholder, followed by applyFallback.
	 */
	public ImageRequestBuilder<TranscodeType> setFallback(int fallbackResId) {
		if (getMutableOptions() instanceof ImageRequestOptions) {
			requestOptions = ((ImageRequestOptions)getMutableOptions()).applyFallback(fallbackResId);
		} else {
			requestOptions = new ImageRequestOptions().applyOptions(requestOptions).applyFallback(fallbackResId);
		}

		return this;
	}
	
	public ImageRequestBuilder<TranscodeType> applyOptions(RequestOptions options) {
		return (ImageRequestBuilder<TranscodeType>)super.apply(options);
	}
	
	public ImageRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
		return (ImageRequestBuilder<TranscodeType>)super.addListener(listener);
	}
	
	public ImageRequestBuilder<TranscodeType> loadModel(Object model) {
		return (ImageRequestBuilder<TranscodeType>)super.load(model);
	}
	
	public ImageRequestBuilder<TranscodeType> loadString(String string) {
		return (ImageRequestBuilder<TranscodeType>)super.load(string);
	}
	
	public ImageRequestBuilder<TranscodeType> cloneBuilder() {
		return (ImageRequestBuilder<TranscodeType>)super.clone();
	}
	
	/**
	 * Delegates to cloneBuilder, which declares no checked exception, so nothing is thrown here.
	 */
	@Override
	public ImageRequestBuilder<TranscodeType> clone() {
		return this.cloneBuilder();
	}
	
	@Override
	public RequestBuilder apply(final RequestOptions options) {
		return this.applyOptions(options);
	}
	
	@Override
	public RequestBuilder load(final String s) {
		return this.loadString(s);
	}
	
	@Override
	public RequestBuilder load(final Object o) {
		return this.loadModel(o);
	}
}
