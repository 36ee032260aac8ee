/*
 * Feeds a ListView with downloaded media: each row shows a thumbnail, shortened name, date and
 * duration, and binds open, share and delete actions. Rows are recycled through a ViewHolder
 * stored as the view tag. Deleting goes through DeleteClickListener and its dialog listeners back
 * into deleteItem, which removes the file and the list entry and shows emptyBox when nothing
 * remains. Toasts are tinted with the "color" preference.
 */
package app.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.brirolix.allvideodownloder.R;

import app.files.FileUtils;
import utils.MediaUtils;
import model.MediaItem;

import java.io.File;
import java.util.ArrayList;

public class VideoListAdapter extends BaseAdapter {

	/**
	 * The caller's list is kept by reference, so removals made in deleteItem are seen by the
	 * caller too.
	 */
	private ArrayList<MediaItem> mItems;
	/**
	 * Public so the dialog listeners can dismiss it; they check for null first.
	 */
	public Dialog mDeleteDialog;
	/**
	 * Must be a FragmentActivity, because getView casts it for Glide.with.
	 */
	public Activity context;

	private Uri mUri;

	/**
	 * Made visible when the last item is deleted; this adapter never hides it again.
	 */
	TextView emptyBox;

	/**
	 * Caches a row's child views so a recycled row skips the findViewById lookups.
	 */
	private static class ViewHolder {
		LinearLayout detailLayout;
		ImageView thumbnailImage;
		TextView titleView;
		TextView createdView;
		TextView descView;
		ImageView shareButton;
		ImageView settingsButton;
	}

	public VideoListAdapter(Activity context, ArrayList<MediaItem> mItems,TextView emptyBox) {
		this.mItems = mItems;
		this.context = context;
		this.emptyBox = emptyBox;
	}

	/**
	 * position must be a valid index. When FileUtils.exists reports the path, the file is deleted,
	 * the entry leaves the list and a media scan is requested; otherwise only a toast is shown and
	 * the list is unchanged.
	 */
	public void deleteItem(int position) {

		// Name and path are read before the entry is removed, so the toast can still name the
		// item.
		String itemName = mItems.get(position).getName();
		String itemPath = mItems.get(position).getPath();

		if (FileUtils.exists(itemPath)) {
			// Once exists reports the path, the entry is removed and the success toast is shown,
			// whatever delete returns.
			new File(itemPath).delete();
			// Asks the media scanner to recheck the path, so media listings reflect the deleted
			// file.
			MediaScannerConnection.scanFile(context,
					new String[]{ itemPath }, null, null);
			mItems.remove(position);
			// Called after the removal so the ListView rereads getCount and rebinds rows at their
			// new positions.
			notifyDataSetChanged();
			String myMessage = context.getResources().getString(R.string.delete);
			Toast delToast =  Toast.makeText(context,myMessage + " " + itemName, Toast.LENGTH_SHORT);
			// The toast background is tinted with the "color" preference, or 0xFFFF4200 when it is
			// unset; SRC_IN keeps the background's shape and replaces its colour.
			View myMessageView = delToast.getView();
			// ToastのBackground色を指定する
			myMessageView.getBackground().setColorFilter(PreferenceManager.getDefaultSharedPreferences
					(context).getInt("color", 0xFFFF4200), PorterDuff.Mode.SRC_IN);
			// Toastのメッセージ色を指定する
			android.widget.TextView toastMessage = (TextView) myMessageView.findViewById(android.R.id.message);
			toastMessage.setTextColor(Color.parseColor("#FFFFFF"));
			delToast.show();

			// Deleting the only item leaves size 0, which reveals the empty-state view.
			if (mItems.size() < 1) {
				emptyBox.setVisibility(View.VISIBLE);
			}
		} else {
			String myMessage = context.getResources().getString(R.string.cannot_delete);
			Toast delToast =  Toast.makeText(context,myMessage + itemName, Toast.LENGTH_SHORT);
			View myMessageView = delToast.getView();
			// ToastのBackground色を指定する
			myMessageView.getBackground().setColorFilter(PreferenceManager.getDefaultSharedPreferences
					(context).getInt("color", 0xFFFF4200), PorterDuff.Mode.SRC_IN);
			// Toastのメッセージ色を指定する
			android.widget.TextView toastMessage =  (TextView) myMessageView.findViewById(android.R.id.message);
			toastMessage.setTextColor(Color.parseColor("#FFFFFF"));
			delToast.show();
		}
	}

	public void openItem(MediaItem item) {

		Intent intent = new Intent(Intent.ACTION_VIEW);
		String format = item.getType().equals("mp4") ? "video" : "image";
		intent.setDataAndType(Uri.parse(item.getPath()), format + "/*");
		// If no activity can take the intent, the exception is caught and a toast is shown instead
		// of crashing.
		try {
			context.startActivity(intent);
		} catch (Exception ex) {
			ex.printStackTrace();
			Toast openToast = Toast.makeText(context,context.getString(R.string.cannot_open), Toast.LENGTH_SHORT);
			View openToastView = openToast.getView();
			// ToastのBackground色を指定する
			openToastView.getBackground().setColorFilter(PreferenceManager.getDefaultSharedPreferences
					(context).getInt("color", 0xFFFF4200), PorterDuff.Mode.SRC_IN);
			// Toastのメッセージ色を指定する
			android.widget.TextView toastMessage = (TextView) openToastView.findViewById(android.R.id.message);
			toastMessage.setTextColor(Color.parseColor("#FFFFFF"));
			openToast.show();
		}
	}

	public void shareFile(String file) {

		// On API 23 and above, a FileProvider content URI is used, under the package name plus
		// ".provider"; older versions share a plain file URI.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			mUri = FileProvider.getUriForFile(context, "com.brirolix.allvideodownloder" + ".provider", new File(file));
		} else {
			mUri = Uri.fromFile(new File(file));
		}

		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("video/*");
		share.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id="+context.getPackageName());
		share.putExtra(Intent.EXTRA_STREAM, mUri);
		share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(Intent.createChooser(share, "Share with"));
	}

	@Override public int getCount() {
		return mItems.size();
	}

	@Override public Object getItem(int i) {
		return mItems.get(i);
	}

	@Override public long getItemId(int i) {
		return i;
	}

	@Override public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// Is something to recycle
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated without a parent, so the root layout parameters from the XML are not
			// applied.
			view = inflater.inflate(R.layout.aone_listview_downloaded_layout, null);
			holder = new ViewHolder();
			holder.thumbnailImage = (ImageView) view.findViewById(R.id.iv_studio_thumb);
			holder.detailLayout = (LinearLayout) view.findViewById(R.id.ll_studio_info);
			holder.titleView = (TextView) view.findViewById(R.id.tv_studio_name);
			holder.createdView = (TextView) view.findViewById(R.id.tv_studio_date);
			holder.descView = (TextView) view.findViewById(R.id.tv_studio_duration);
			holder.shareButton = (ImageView) view.findViewById(R.id.iv_studio_share);
			holder.settingsButton = (ImageView) view.findViewById(R.id.iv_studio_settings);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final MediaItem item = mItems.get(position);
		Glide.with((FragmentActivity) context).load(item.getPath()).into(holder.thumbnailImage);

		// Start working on holder values from item

		holder.titleView.setText(item.getShortName(30));
		holder.titleView.setSelected(true);
		holder.createdView.setText(item.getDate());
		holder.descView.setText(MediaUtils.formatDuration(item.getDuration()));

		// Non-mp4 items replace the duration text with a type label. Because the duration is
		// always written first, a recycled row never keeps the previous row's label.
		if (!item.getType().equals("mp4")) {
			holder.descView.setText("Type: JPG");
		}

		// Listeners are set on every bind because recycled views still hold the previous row's
		// listeners; each closure captures this row's item.
		holder.thumbnailImage.setOnClickListener(new View.OnClickListener() {
			// Play media file
			@Override public void onClick(View view) {
				openItem(item);
			}
		});

		holder.detailLayout.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				openItem(item);
			}
		});

		holder.shareButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				shareFile(item.getPath());
			}
		});

		// A new listener per bind records the position at bind time, which ConfirmListener later
		// hands to deleteItem.
		holder.settingsButton.setOnClickListener(new DeleteClickListener(this, position));
		return view;
	}
}
