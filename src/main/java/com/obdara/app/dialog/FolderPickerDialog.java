/*
 * Lets the user browse external storage from its root and pick either the current folder or one
 * file. With no extensions the list shows only folders and OK reports the folder being viewed.
 * With extensions it also shows matching files, and OK reports the tapped file. currentPath, the
 * adapter's list and its selected position are shared state: tapping a folder changes the path and
 * reloads the list, while tapping a file only marks it.
 */
package com.obdara.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obdara.app.adapter.BaseListAdapter;
import com.obdara.app.adapter.BaseViewHolder;
import com.kaoice.kfgjsze.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Custom dialog for path selecting
 * 
 */
public class FolderPickerDialog extends Dialog {
	private PickListener pickListener;
	private ListView folderList;
	private TextView titleText;
	private TextView cancelButton;
	private TextView okButton;
	private String currentPath;
	private String[] extensions;
	private FolderAdapter folderAdapter;
	/**
	 * Read once when the class loads; it is both the starting folder and the upper limit of
	 * navigation.
	 */
	private static final String storageRoot = Environment.getExternalStorageDirectory().toString();
	
	public FolderPickerDialog(Context context,
							  PickListener clickListener, String... extensions) {
		super(context);
		pickListener = clickListener;
		// An empty extension list is treated like none, which puts the dialog in folder mode.
		this.extensions = null == extensions || extensions.length == 0 ? null : extensions;
		initViews(context);
	}
	
	private void initViews(Context context) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_folder_dialog);
		titleText = findViewById(R.id.title_tv);
		folderList = findViewById(R.id.folder_lv);
		cancelButton = findViewById(R.id.cancel_tv);
		okButton = findViewById(R.id.ok_tv);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FolderPickerDialog.this.dismiss();
			}
		});
		okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				confirmSelection();
				dismiss();
			}
		});
		setCurrentPath(storageRoot);
		folderAdapter = new FolderAdapter(context, R.layout.folder_item);
		loadFiles();
		folderList.setAdapter(folderAdapter);
		folderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The parent entry at index 0 is also a directory, so tapping it walks one level
				// up through this same path.
				if (folderAdapter.getItem(position).isDirectory()) {
					FolderPickerDialog.this.setCurrentPath(folderAdapter.getItem(position).getAbsolutePath());
					folderAdapter.clear();
					loadFiles();
					folderAdapter.notifyDataSetChanged();
					
				} else {
					folderAdapter.setSelectedPosition(position);
				}
			}
		});
	}
	
	private void confirmSelection() {
		if (pickListener != null) {
			if (null == extensions) {
				pickListener.onPickEvent(currentPath);
			} else {
				// Uses the selection made by a file tap; loadFiles resets it to -1 on every
				// reload.
				File file = folderAdapter.getItem(folderAdapter.getSelectedPosition());
				pickListener.onPickEvent(null == file ? null : file.getAbsolutePath());
			}
			dismiss();
		}
	}
	
	private void setCurrentPath(String path) {
		currentPath = path;
		titleText.setText(path);
	}
	
	private void loadFiles() {
		List<File> files = new ArrayList<>();
		File[] rawItems = new File(currentPath).listFiles();
		// listFiles returns null for unreadable folders or non-folders; the empty array turns that
		// into an empty list.
		if(null == rawItems) rawItems = new File[0];
		for (File file : rawItems) {
			if (file.isDirectory()) {
				files.add(file);
			} else if (null != extensions && extensions.length > 0) {
				// A leading "*" accepts every file regardless of the other entries.
				if ("*".equals(extensions[0])) {
					files.add(file);
				} else {
					for (int i = 0; i < extensions.length; i++) {
						// Matching is a case-sensitive suffix test on the full path, so ".jpg"
						// matches "a.jpg" but not "a.JPG".
						if (file.getAbsolutePath().endsWith(extensions[i])) {
							files.add(file);
							break;
						}
					}
				}
			}
		}
		Collections.sort(files,
				new Comparator<File>() {
					@Override
					public int compare(File leftHand, File rightHand) {
						// Folders sort ahead of files, then names compare case-insensitively in
						// ascending order; folders "Music" and "alarms" with file "b.txt" become
						// alarms, Music, b.txt.
						if (leftHand.isDirectory() && rightHand.isFile())
							return -1;
						else if (leftHand.isFile() && rightHand.isDirectory())
							return 1;
						else
							return -rightHand.getName().toLowerCase().compareTo(leftHand.getName().toLowerCase());
					}
				});
		// The parent link is inserted after sorting so it always stays first. It is left out at
		// the storage root, so the user cannot go above it.
		if (!isRootPath(currentPath)) {
			files.add(0, new File(currentPath).getParentFile());
		}
		this.folderAdapter.setData(files);
		this.folderAdapter.setSelectedPosition(-1);
	}
	
	private boolean isRootPath(String path) {
		return storageRoot.equals(path);
	}
	
	class FolderAdapter extends BaseListAdapter<File> {

		private int selectedPosition = -1;

		public FolderAdapter(Context context, int layoutId) {
			super(context, layoutId);
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		@Override
		protected void bindView(BaseViewHolder holder, File data) {
			ImageView icon = (ImageView) holder.getView(R.id.icon);
			TextView text = (TextView) holder.getView(R.id.text);
			icon.setBackgroundResource(data.isFile() ? R.drawable.ic_file : R.drawable.folder);
			// At the root every row shows its name; elsewhere the row at holder position 0 is the
			// parent entry and gets the fixed parent label.
			text.setText(isRootPath(currentPath) || holder.getPosition() != 0 ? data.getName() : "上级/");
		}

		public void setSelectedPosition(int selectedPosition) {
			this.selectedPosition = selectedPosition;
			notifyDataSetChanged();
		}
	}
	
	/**
	 * The path picking callback
	 *
	 */
	public interface PickListener {
		void onPickEvent(String path);
	}
}
