package net.gartanix.csndownloader;

import android.graphics.Bitmap;

import com.b.a.c.d.a.j;
import com.b.a.c.h;
import com.b.a.c.i;
import com.b.a.c.m;
import com.b.a.i_2;

/**
 * Typed wrapper over com.b.a.g.e. Each typed method calls the matching superclass method and casts
 * the result back. Each override below forwards to its typed method, so callers on either type get
 * an ImageRequestOptions back.
 */
public final class ImageRequestOptions extends com.b.a.g.e implements Cloneable
{
	/**
	 * This must call super explicitly. A plain a(multiplier) would land in the override below,
	 * which calls this method again, and the recursion never ends. The same applies to every typed
	 * method here.
	 */
	public final ImageRequestOptions sizeMultiplier(final float multiplier)
	{
		return (ImageRequestOptions)super.a(multiplier);
	}
	
	public final ImageRequestOptions applyBooleanA(final boolean flag)
	{
		return (ImageRequestOptions)super.a(flag);
	}
	
	public final ImageRequestOptions applyDiskCacheStrategy(final com.b.a.c.b.i strategy)
	{
		return (ImageRequestOptions)super.b(strategy);
	}
	
	public final ImageRequestOptions applyTransformation(final i_2 value)
	{
		return (ImageRequestOptions)super.a(value);
	}
	
	public final ImageRequestOptions applyIntA(final int value)
	{
		return (ImageRequestOptions)super.a(value);
	}
	
	public final ImageRequestOptions applyIntB(final int value)
	{
		return (ImageRequestOptions)super.b(value);
	}
	
	public final ImageRequestOptions applyBooleanB(final boolean flag)
	{
		return (ImageRequestOptions)super.b(flag);
	}
	
	public final ImageRequestOptions overrideSize(final int width, final int height)
	{
		return (ImageRequestOptions)super.a(width, height);
	}
	
	public final ImageRequestOptions applyDecodeOption(final h value)
	{
		return (ImageRequestOptions)super.b(value);
	}
	
	/**
	 * clone() also returns this, so both copy paths give the same result as super.a().
	 */
	public final ImageRequestOptions copyOptions()
	{
		return (ImageRequestOptions)super.a();
	}
	
	public final <T> ImageRequestOptions setOption(final i<T> option, final T value)
	{
		return (ImageRequestOptions)super.a(option, value);
	}
	
	public final ImageRequestOptions applyResourceClass(final Class<?> clazz)
	{
		return (ImageRequestOptions)super.b(clazz);
	}
	
	public final ImageRequestOptions applyDownsample(final j strategy)
	{
		return (ImageRequestOptions)super.a(strategy);
	}
	
	public final ImageRequestOptions copyWithFirst()
	{
		return (ImageRequestOptions)super.d();
	}
	
	public final ImageRequestOptions copyWithSecond()
	{
		return (ImageRequestOptions)super.e();
	}
	
	public final ImageRequestOptions copyWithThird()
	{
		return (ImageRequestOptions)super.f();
	}
	
	public final ImageRequestOptions applyBitmapTransform(final m<Bitmap> transformation)
	{
		return (ImageRequestOptions)super.a(transformation);
	}
	
	public final ImageRequestOptions applyOptions(final com.b.a.g.e options)
	{
		return (ImageRequestOptions)super.a(options);
	}
	
	public final ImageRequestOptions copyWithFourth()
	{
		return (ImageRequestOptions)super.g();
	}
	
	public final ImageRequestOptions copyWithFifth()
	{
		return (ImageRequestOptions)super.h();
	}
	
	/**
	 * The overrides only forward to the typed methods. Because the typed methods call super,
	 * renaming or removing one side of a pair breaks the routing.
	 */
	@Override
	public com.b.a.g.e a(final int value)
	{
		return this.applyIntA(value);
	}
	
	@Override
	public com.b.a.g.e b(final h value)
	{
		return this.applyDecodeOption(value);
	}
	
	@Override
	public com.b.a.g.e a(final float multiplier)
	{
		return this.sizeMultiplier(multiplier);
	}
	
	@Override
	public com.b.a.g.e a(final boolean flag)
	{
		return this.applyBooleanA(flag);
	}
	
	@Override
	public com.b.a.g.e b(final int value)
	{
		return this.applyIntB(value);
	}
	
	@Override
	public com.b.a.g.e b(final com.b.a.c.b.i strategy)
	{
		return this.applyDiskCacheStrategy(strategy);
	}
	
	@Override
	public com.b.a.g.e a(final i_2 value)
	{
		return this.applyTransformation(value);
	}
	
	@Override
	public com.b.a.g.e a(final j strategy)
	{
		return this.applyDownsample(strategy);
	}
	
	@Override
	public com.b.a.g.e b(final boolean flag)
	{
		return this.applyBooleanB(flag);
	}
	
	/**
	 * Raw m is passed on unchecked; the cast to m<Bitmap> is not verified at runtime.
	 */
	@Override
	public com.b.a.g.e a(final m transformation)
	{
		return this.applyBitmapTransform(transformation);
	}
	
	@Override
	public com.b.a.g.e b(final Class clazz)
	{
		return this.applyResourceClass(clazz);
	}
	
	/**
	 * Raw i and Object: the value's type is not checked against the option here.
	 */
	@Override
	public com.b.a.g.e a(final i option, final Object value)
	{
		return this.setOption(option, value);
	}
	
	@Override
	public com.b.a.g.e a(final int width, final int height)
	{
		return this.overrideSize(width, height);
	}
	
	@Override
	public com.b.a.g.e a()
	{
		return this.copyOptions();
	}
	
	@Override
	public com.b.a.g.e d()
	{
		return this.copyWithFirst();
	}
	
	@Override
	public com.b.a.g.e e()
	{
		return this.copyWithSecond();
	}
	
	@Override
	public com.b.a.g.e f()
	{
		return this.copyWithThird();
	}
	
	@Override
	public com.b.a.g.e g()
	{
		return this.copyWithFourth();
	}
	
	@Override
	public com.b.a.g.e h()
	{
		return this.copyWithFifth();
	}
	
	@Override
	public com.b.a.g.e a(final com.b.a.g.e options)
	{
		return this.applyOptions(options);
	}
	
	/**
	 * CloneNotSupportedException is never thrown, because copyOptions declares no checked
	 * exception.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return this.copyOptions();
	}
}
