/*
 * Holds one listed path with its date, byte size, item count, type and selection flag, and orders
 * items according to the static sortMode. sortMode is shared by all instances, so it has to be set
 * before Collections.sort runs. A size of -1 marks a size not computed yet.
 */
package inde.android.mp3converter.sdcardbrowser;

public class FileItem implements Comparable {
	private String path;
	private int itemCount;
	
	private long date;
	/**
	 * -1 means not yet computed; both size tasks and the adapter test for this value.
	 */
	private long size=-1;
	private int type = 1;
	private boolean selected = false;
	
	public void setType(int type) {
		this.type = type;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	
	
	public long getDate() {
		return date;
	}
	

	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public long getSize() {
		return size;
	}

	/**
	 * Indexes match sortNames in FileListController: 0 by type, 1 by name, 2 by date, 3 by size.
	 */
	public static int sortMode = 0;

	public int getType() {
		return type;
	}

	public String getPath() {
		return path;
	}

	public boolean isSelected() {
		return selected;
	}

	public int getItemCount() {
		return itemCount;
	}

	@Override
	public int compareTo(Object another) {
		return compareWith((FileItem) another);
	}

	/**
	 * Every case orders descending: larger sizes first, later dates first, names Z to A ignoring
	 * case. For type, the higher type comes first; type 1 against type 0 returns -2.
	 */
	public int compareWith(FileItem another) {
		int compare = -1;

		switch (sortMode) {
		// Equal sizes fall back to the reversed case-insensitive name.
		case 3:
			if (size > another.size) {
				return -1;
			} else if (size < another.size) {
				return 1;
			} else {
				String myfilename = FileUtils.getFileName(path);
				String ofFilename = FileUtils.getFileName(another.path);

				compare = myfilename.toLowerCase().compareTo(
						ofFilename.toLowerCase())
						* -1;
			}

			break;

		case 1:
			String myfilename = FileUtils.getFileName(path);
			String ofFilename = FileUtils.getFileName(another.path);

			compare = myfilename.toLowerCase().compareTo(
					ofFilename.toLowerCase())
					* -1;

			break;

		case 2:

			if (date > another.date) {
				return -1;
			} else if (date < another.date) {
				return 1;
			} else {
				// Equal dates compare as equal, with no name tiebreak.
				compare = 0;
			}

			break;

		case 0:
		default:
			if (type > another.type) {
				return -2;
			} else if (type < another.type) {
				return 2;
			} else {
				String myfilename2 = FileUtils.getFileName(path);
				String ofFilename2 = FileUtils.getFileName(another.path);

				compare = myfilename2.toLowerCase().compareTo(
						ofFilename2.toLowerCase())
						* -1;
			}

			break;
		}

		return compare;
	}
}
