package com.draledor.loaloa;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from the app's assets: a cached drawable at once, otherwise decoded on a background
 * thread (bounded to the screen size) and handed to the target on the main thread.
 */
public class ImageLoader {
	private static ImageLoader instance;

	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final ExecutorService executor = Executors.newFixedThreadPool(2);
	private final LruCache<String, BitmapDrawable> cache;
	private final int maxSize;

	private ImageLoader(Context context) {
		this.context = context.getApplicationContext();
		DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
		maxSize = Math.max(metrics.widthPixels, metrics.heightPixels);
		cache = new LruCache<String, BitmapDrawable>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
			@Override
			protected int sizeOf(String key, BitmapDrawable value) {
				return value.getBitmap().getByteCount();
			}
		};
	}

	/** The one loader of the app; it keeps only the application context. */
	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader(context);
		}
		return instance;
	}

	/**
	 * Returns the cached drawable for assetPath, or null after starting to decode it; the decoded
	 * drawable then goes to target on the main thread (nothing is delivered when decoding fails).
	 */
	public BitmapDrawable load(final String assetPath, final ImageTarget target) {
		BitmapDrawable cached = cache.get(assetPath);
		if (cached != null) {
			return cached;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final BitmapDrawable drawable = decode(assetPath);
				if (drawable != null) {
					cache.put(assetPath, drawable);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							target.onLoaded(drawable);
						}
					});
				}
			}
		});
		return null;
	}

	private BitmapDrawable decode(String assetPath) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = context.getAssets().open(assetPath);
			try {
				BitmapFactory.decodeStream(in, null, options);
			} finally {
				in.close();
			}
			options.inSampleSize = 1;
			while (options.outWidth / (options.inSampleSize * 2) >= maxSize
					|| options.outHeight / (options.inSampleSize * 2) >= maxSize) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			in = context.getAssets().open(assetPath);
			try {
				Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
				return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
