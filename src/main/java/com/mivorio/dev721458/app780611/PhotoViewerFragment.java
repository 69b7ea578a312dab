/*
 * Builds one viewer page from its arguments: the title and caption text, the photo from
 * ImageLoader, and whether the caption block is visible. newInstance is the way to create a page.
 * setCaptions can be called at any time: it always updates the arguments, and updates the view
 * only once the view exists.
 */
package com.mivorio.dev721458.app780611;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the viewer: the photo with its title and caption. The caption state is kept in the
 * arguments, so a page restored after a recreation shows the state it last had.
 */
public class PhotoViewerFragment extends Fragment {
	private static final String ARG_PATH = "asset_path";
	private static final String ARG_TITLE = "title";
	private static final String ARG_CAPTION = "caption";
	private static final String ARG_CAPTIONS_VISIBLE = "captions_visible";

	/**
	 * Not stored in the arguments, so it is lost when the system recreates the fragment.
	 */
	private ImageLoader imageLoader;

	public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
			boolean captionsVisible, ImageLoader imageLoader) {
		Bundle args = new Bundle();
		args.putString(ARG_PATH, assetPath);
		args.putString(ARG_TITLE, title);
		args.putString(ARG_CAPTION, caption);
		args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		fragment.setArguments(args);
		// Set directly on the instance, unlike the values kept in the arguments.
		fragment.imageLoader = imageLoader;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
		((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));
		((TextView) view.findViewById(R.id.photo_caption)).setText(args.getString(ARG_CAPTION));

		String assetPath = args.getString(ARG_PATH);
		ImageView photo = (ImageView) view.findViewById(R.id.photo);
		// A restored page has no manager handed to it.
		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance(getActivity());
		}
		// The tag is set before loadDrawable so that ImageLoadTask's check matches. A cache hit
		// clears the tag below, just as a finished task would.
		photo.setTag(assetPath);
		BitmapDrawable drawable = imageLoader.loadDrawable(assetPath, new ImageLoadTask(photo, assetPath));
		if (drawable != null) {
			photo.setImageDrawable(drawable);
			photo.setTag(null);
		}
		// A long press on the photo opens the viewer's context menu.
		getActivity().registerForContextMenu(photo);

		showCaptions(view, args.getBoolean(ARG_CAPTIONS_VISIBLE), false);
		return view;
	}

	public void setCaptions(boolean visible, boolean animate) {
		// Written to the arguments first, so a later onCreateView or a restored page uses the new
		// state even when there is no view yet.
		getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
		// Before onCreateView or after onDestroyView there is no view, so only the stored state
		// changes.
		if (getView() != null) {
			showCaptions(getView(), visible, animate);
		}
	}

	private void showCaptions(View view, boolean visible, boolean animate) {
		View captions = view.findViewById(R.id.caption_block);
		// GONE also gives up the block's space, unlike INVISIBLE.
		captions.setVisibility(visible ? View.VISIBLE : View.GONE);
		// Only showing animates; hiding is instant, and the first layout always passes false.
		// Posting starts the animation from the view's message queue after this call returns.
		if (visible && animate) {
			captions.post(new AnimationStarter(captions,
					AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_in)));
		}
	}
}
