/*
 * Shows one photo in a zoomable view, with an optional title and HTML caption in a sliding panel
 * underneath. newInstance packs the file name, texts and starting caption visibility into the
 * fragment arguments, and it stores the image loader in a static field that every instance shares.
 * onCreate reads the arguments back, and onCreateView builds the view, starts the image load and
 * shows or hides the panel. Caption visibility survives recreation through the saved-state key and
 * can be changed later with setCaptionVisible. The panel is shown only when captions are visible
 * and the title or caption is non-empty.
 */
package com.draledor.loaloa;

import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.chrisbanes.photoview.OnMatrixChangedListener;
import com.github.chrisbanes.photoview.PhotoView;

public class PhotoViewerFragment extends Fragment {

	/**
	 * When either this flag or longPressEnabled is true, onCreateView registers the context menu
	 * and adds a long-press listener that opens it.
	 */
	private boolean contextMenuEnabled = !IntentHelper.isRestricted();
	private boolean longPressEnabled = true;
	/**
	 * Set in onCreate; true when title or caption is non-empty. The panel stays hidden without it,
	 * whatever captionVisible says.
	 */
	private boolean hasTitleOrCaption;
	private String title = "";
	private String caption = "";
	private boolean captionVisible = true;
	private boolean panelAnimating = false;

	/**
	 * Static, so each call to newInstance replaces the loader for every instance, including ones
	 * recreated later by the system.
	 */
	private static ImageLoader imageLoader;
	PhotoView photoView = null;
	String fileName;

	/**
	 * The argument keys, including the visibility key spelled as it is, must match the ones read
	 * in onCreate and onSaveInstanceState.
	 */
	static PhotoViewerFragment newInstance(String filename, String title, String caption, boolean captionVisible, ImageLoader loader) {
		PhotoViewerFragment f = new PhotoViewerFragment();

		Bundle args = new Bundle();
		args.putString("filename", filename);
		args.putString("title", title);
		args.putString("caption", caption);
		args.putBoolean("initial_caption_visibiliity", captionVisible);

		f.setArguments(args);

		imageLoader = loader;

		return f;
	}

	/**
	 * The flag is stored even before the view exists, so onCreateView picks it up later. Once the
	 * view exists, the panel is updated at once.
	 */
	public final void setCaptionVisible(boolean visible, boolean animate) {
		captionVisible = visible;
		View v = getView();
		if (v != null) {
			panelAnimating = false;
			SlidingPanel panel = v.findViewById(R.id.textHolder);
			if (panel != null) {
				panel.setPanelVisible(captionVisible && hasTitleOrCaption, animate);
			}
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		fileName = getArguments() != null ? getArguments().getString("filename") : "missing.png";
		title = getArguments() != null ? getArguments().getString("title") : "";
		caption = getArguments() != null ? getArguments().getString("caption") : "";
		captionVisible = getArguments() != null ? getArguments().getBoolean("initial_caption_visibiliity") : true;
		// A saved value from an earlier instance wins over the argument, so a caption the user
		// toggled stays as it was after rotation.
		if (savedInstanceState != null) {
			captionVisible = savedInstanceState.getBoolean("initial_caption_visibiliity", captionVisible);
		}

		hasTitleOrCaption = !title.equals("") || !caption.equals("");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = null;

		if (inflater != null) {
			v = inflater.inflate(R.layout.fragment_photo_viewer, container, false);
		}

		if (v != null) {
			photoView = v.findViewById(R.id.photo);
			// Background and image are cleared first, so the view shows nothing until the loader
			// gives back a drawable.
			photoView.setBackgroundDrawable(null);

			photoView.setImageDrawable(null);

			// Let the parent intercept edge swipes only while the photo is not zoomed.
			photoView.setOnMatrixChangeListener(new OnMatrixChangedListener() {

				@Override
				public void onMatrixChanged(RectF rect) {
					if (photoView != null) {
						// A scale of exactly 1.0 means not zoomed. At 2.0, for example, a drag at
						// the edge pans the photo instead of letting the parent swipe to the next
						// page.
						photoView.setAllowParentInterceptOnEdge(photoView.getScale() == 1.0f);
					}
				}
			});

			ImageTarget target = new ImageTarget(photoView, fileName);
			// While the tag holds the file name the load is treated as pending. It is cleared
			// below when the loader returns a drawable right away.
			photoView.setTag(fileName);

			BitmapDrawable bmd = null;
			if (imageLoader != null) {
				bmd = imageLoader.load(fileName, target);
			}

			if (bmd != null) {
				photoView.setImageDrawable(bmd);

				photoView.setTag(null);
			}

			if (contextMenuEnabled || longPressEnabled) {
				registerForContextMenu(v);
				photoView.setOnLongClickListener(new View.OnLongClickListener() {
					// Photo view's OnLongClick
					@Override
					public boolean onLongClick(View v) {
						// Returning true consumes the long press, so no plain click follows.
						getActivity().openContextMenu(v);
						return true;
					}
				});
			}

			TextView titleTV = v.findViewById(R.id.title);
			if (titleTV != null) {
				titleTV.setText(title);
			}

			TextView captionTV = v.findViewById(R.id.caption);
			if (captionTV != null) {
				// The caption is rendered as HTML, so markup in it is shown as formatting.
				captionTV.setText(Html.fromHtml(caption));
			}

			if (savedInstanceState != null) {
				captionVisible = savedInstanceState.getBoolean("initial_caption_visibiliity", captionVisible);
			}

			SlidingPanel panel = v.findViewById(R.id.textHolder);
			if (panel != null) {
				// No animation here, because this is the view's first layout.
				panel.setPanelVisible(captionVisible && hasTitleOrCaption, false);
			}
		}
		return v;
	}

	@Override
	public void onDestroyView() {
		// Nulling photoView also makes the zoom listener above skip work after the view is gone.
		if (photoView != null) {
			photoView.setImageDrawable(null);
			photoView.setBackgroundDrawable(null);
			photoView = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			// Stores the current visibility under the same key that onCreate and onCreateView read
			// back.
			outState.putBoolean("initial_caption_visibiliity", captionVisible);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

}
