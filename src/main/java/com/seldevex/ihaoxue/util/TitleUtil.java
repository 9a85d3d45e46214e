/*
 * Saves and loads app data as Java-serialized objects, copies bundled asset files into app
 * storage, and builds the fixed category and title lists that some of those files hold. Each
 * writer wraps a FileOutputStream, which truncates its target, in an ObjectOutputStream and writes
 * one object; readers get it back with a single readObject, and the caller casts it. Most paths
 * sit in the app's private data directory held in savePath2, while makeData1 to makeData4 write
 * under external storage. The news caches pair each file with a Manager.fileSpEditor entry keyed
 * by the file's full path. That entry is put on success and removed on failure. The make methods
 * all replace the shared list2 field. inputTitleData fills the title file from assets only when it
 * is absent, while makeTitleData always overwrites it.
 */
package com.seldevex.ihaoxue.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.seldevex.ihaoxue.common.Constant;
import com.seldevex.ihaoxue.common.Manager;
import com.seldevex.ihaoxue.model.BuyClassCategory;
import com.seldevex.ihaoxue.model.FirstTitleItem;
import com.seldevex.ihaoxue.oldwidget.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;

/**
 * 对象的保存序列化 缓存使用
 */

public class TitleUtil {
	public static final long serialVersionUID = 5359729219191255143L;
	public final String PACKAGE_NAME = "com.seldevex.exam.ihaoxue";
	/**
	 * Name used twice: as the asset that inputTitleData opens, and as the last part of the private
	 * path in filename, so the copied asset keeps its name on disk.
	 */
	public final String TITLE_DATA = "titledata.db";
	private static final String savePath = Environment.getExternalStorageDirectory().getPath()
			+ "/tangdou1/";
	private static final String saveFileName = savePath + "titledata.db";// 保存目录位置

	/**
	 * Parent of getFilesDir() plus a trailing slash, which is the app's private data directory.
	 * Every private path below except the news-detail ones is built on it. It is evaluated for
	 * each instance at construction, so MyApplication.getInstance() must already return the
	 * application object, or creating a TitleUtil throws NullPointerException.
	 */
	private final String savePath2 = MyApplication.getInstance().getFilesDir().getParent() + "/";

	/**
	 * Target of the no-argument objectSaverWrite and objectSaverRead, of inputTitleData and of
	 * makeTitleData, so all four share one file. It, and every path field after it, reads
	 * savePath2 during initialization and must stay declared after it.
	 */
	public final String filename = savePath2 + TITLE_DATA;
	/**
	 * Prefix only: newsSaverWrite and newsSaverRead append the type id and ".db". For example,
	 * typeId 3 gives savePath2 + "newsCache3.db".
	 */
	public final String fileNewsName = savePath2 + "newsCache";

	/**
	 * Asset names that inputShopScanData copies, each to the private path of the same name in
	 * filename1 to filename5.
	 */
	public final String CATEGORY_DATA1 = "category_list.db";
	public final String CATEGORY_DATA2 = "diqu1_list.db";
	public final String CATEGORY_DATA3 = "diqu2_list.db";
	public final String CATEGORY_DATA4 = "diqu3_list.db";
	public final String CATEGORY_DATA5 = "diqu4_list.db";

	/**
	 * Destinations of the asset copies. objectShopDataRead(name) reads savePath2 + name + ".db",
	 * so passing "category_list" reads filename1 and "diqu2_list" reads filename3.
	 */
	public final String filename1 = savePath2 + CATEGORY_DATA1;
	public final String filename2 = savePath2 + CATEGORY_DATA2;
	public final String filename3 = savePath2 + CATEGORY_DATA3;
	public final String filename4 = savePath2 + CATEGORY_DATA4;
	public final String filename5 = savePath2 + CATEGORY_DATA5;

	/**
	 * Single file holding the whole search history as one serialized ArrayList, newest entry
	 * first, rewritten in full on every add.
	 */
	public final String sousuojilu = savePath2 + "sousuojilu_list.db";

	/**
	 * Filled only by makeTitleData and then serialized to filename. Each call replaces it with a
	 * new list.
	 */
	private ArrayList<FirstTitleItem> list;
	/**
	 * Shared by makeDataOfkemu, makeData and makeData1 to makeData4, and each of them assigns a
	 * new list. A list returned earlier stays intact, but the field then points at the newest one.
	 */
	private ArrayList<BuyClassCategory> list2;

	/**
	 * Scratch reference reused by makeTitleData; after that method runs it points at the last item
	 * added.
	 */
	private FirstTitleItem firstTitleItem;

	/**
	 * Chunk size for the asset copy loops. Each file copy allocates its own buffer of this size,
	 * and the loop writes only the count actually read, so a short final read is handled.
	 */
	private static final int BUFFER_SIZE = 400000; // 400kb
	/**
	 * These static external-storage paths are computed once, when the class loads. saveFile1 to
	 * saveFile4 are the targets of makeData1 to makeData4.
	 */
	private static final String savePath3 = Environment.getExternalStorageDirectory().getPath()
			+ "/360/";
	private static final String saveFileName3 = savePath3 + "category_list.db";
	private static final String saveFile1 = savePath3 + "diqu1_list.db";
	private static final String saveFile2 = savePath3 + "diqu2_list.db";
	private static final String saveFile3 = savePath3 + "diqu3_list.db";
	private static final String saveFile4 = savePath3 + "diqu4_list.db";
	private static final String titleData = savePath3 + "titledata.db";

	// 序列化
	public void objectSaverWrite(Object object) throws FileNotFoundException, IOException {
		// Writes one object to filename, replacing any previous content, because FileOutputStream
		// truncates. The object and everything it references must be Serializable, or writeObject
		// throws NotSerializableException, which reaches the caller as an IOException.
		File file = new File(filename);
		FileOutputStream fos = new FileOutputStream(filename);
		if (!file.exists()) {
			file.mkdir();
		}
		ObjectOutputStream out = new ObjectOutputStream(fos);

		out.writeObject(object);// 将obj对象写入文件
		// Closing the ObjectOutputStream flushes its buffered bytes and also closes the underlying
		// FileOutputStream.
		out.close();
	}

	// 序列化
	public void objectSaverWrite(Object object, String filename) throws FileNotFoundException, IOException {
		// Same as the single-argument version, but the caller chooses the path. addSousuojiluList
		// uses it for the history file, and makeData1 to makeData4 use it for the external-storage
		// files. Exceptions from opening or writing are thrown to the caller, not caught here.
		File file = new File(filename);
		FileOutputStream fos = new FileOutputStream(filename);
		if (!file.exists()) {
			Log.e("titleUtil", "shengcheng");
			file.mkdir();
		}
		Log.e("titleUtil", "liu");
		ObjectOutputStream out = new ObjectOutputStream(fos);

		out.writeObject(object);// 将obj对象写入文件
		out.close();
	}

	// 反序列化
	public Object objectSaverRead() throws StreamCorruptedException, FileNotFoundException,
			IOException, ClassNotFoundException {
		// Reads back the single object stored at filename. It throws FileNotFoundException when
		// nothing has been written or copied there yet, and ClassNotFoundException or
		// InvalidClassException when the stored class no longer matches. The caller must cast the
		// result, for example to the ArrayList of FirstTitleItem that makeTitleData writes.
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(filename));
		Object object = in.readObject();
		return object;
	}

	// 写入文件
	public void inputTitleData(Context context) {
		// Copies the TITLE_DATA asset to filename on first use only. Once the file exists, whether
		// it was copied here or written by objectSaverWrite or makeTitleData, nothing is
		// overwritten. Errors are logged and swallowed, so callers get no signal of failure.
		File file = new File(filename);
		try {
			if (!file.exists()) {
				Log.e("inputTitleData", "no exists load");
				InputStream is = context.getAssets().open(TITLE_DATA);
				FileOutputStream fos = new FileOutputStream(filename);
				byte[] buffer = new byte[BUFFER_SIZE];
				int count = 0;
				// InputStream.read returns -1 at end of stream, which ends the loop. Any positive
				// count is written as is, so the output matches the asset byte for byte regardless
				// of how the stream splits its reads.
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
					Log.e("inputTitleData", "++");
				}

				fos.close();
				is.close();
			}
			// Logged both after a fresh copy and when the file was already present.
			Log.e("inputTitleData", "ok");
		} catch (FileNotFoundException e) {
			Log.e("inputTitleData", "File not found");
			// Removes any partly written file, so the exists() check fails on the next call and
			// the copy is retried from the start.
			file.delete();
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("inputTitleData", "IO exception");
			file.delete();
			e.printStackTrace();
		}
	}

	/**
	 * Reads savePath2 + name + ".db" and returns its object, or null on any failure, such as a
	 * missing file, a corrupt stream or an unknown class. For example, name "diqu1_list" reads
	 * filename2. Callers must check for null before casting.
	 */
	public Object objectShopDataRead(String name) {
		ObjectInputStream in;
		try {
			in = new ObjectInputStream(new FileInputStream(savePath2 + name + ".db"));

			return in.readObject();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Runs the same copy-if-absent step as inputTitleData for five assets in turn. Each file has
	 * its own try block, so a missing asset or write error for one file is logged, its partial
	 * output is deleted, and the remaining files are still copied.
	 */
	public void inputShopScanData(Context context) {

		File file = new File(filename1);
		try {
			if (!file.exists()) {
				Log.e("inputShopScanData", "no exists load");
				InputStream is = context.getAssets().open(CATEGORY_DATA1);
				FileOutputStream fos = new FileOutputStream(filename1);
				byte[] buffer = new byte[BUFFER_SIZE];
				int count = 0;
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
					Log.e("inputShopScanData", "++");
				}

				fos.close();
				is.close();
			}
			Log.e("inputShopScanData", "ok");
		} catch (FileNotFoundException e) {
			Log.e("inputShopScanData", "File not found");
			file.delete();
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("inputShopScanData", "IO exception");
			file.delete();
			e.printStackTrace();
		}

		// Second file: CATEGORY_DATA2 to filename2, skipped when already present.
		File file2 = new File(filename2);
		try {
			if (!file2.exists()) {
				Log.e("inputShopScanData", "no exists load");
				InputStream is = context.getAssets().open(CATEGORY_DATA2);
				FileOutputStream fos = new FileOutputStream(filename2);
				byte[] buffer = new byte[BUFFER_SIZE];
				int count = 0;
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
					Log.e("inputShopScanData", "++");
				}

				fos.close();
				is.close();
			}
			Log.e("inputShopScanData", "ok");
		} catch (FileNotFoundException e) {
			Log.e("inputShopScanData", "File not found");
			file2.delete();
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("inputShopScanData", "IO exception");
			file2.delete();
			e.printStackTrace();
		}

		// Third file: CATEGORY_DATA3 to filename3, with the same skip and cleanup rules.
		File file3 = new File(filename3);
		try {
			if (!file3.exists()) {
				Log.e("inputShopScanData", "no exists load");
				InputStream is = context.getAssets().open(CATEGORY_DATA3);
				FileOutputStream fos = new FileOutputStream(filename3);
				byte[] buffer = new byte[BUFFER_SIZE];
				int count = 0;
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
					Log.e("inputShopScanData", "++");
				}

				fos.close();
				is.close();
			}
			Log.e("inputShopScanData", "ok");
		} catch (FileNotFoundException e) {
			Log.e("inputShopScanData", "File not found");
			file3.delete();
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("inputShopScanData", "IO exception");
			file3.delete();
			e.printStackTrace();
		}

		// Fourth file: CATEGORY_DATA4 to filename4.
		File file4 = new File(filename4);
		try {
			if (!file4.exists()) {
				Log.e("inputShopScanData", "no exists load");
				InputStream is = context.getAssets().open(CATEGORY_DATA4);
				FileOutputStream fos = new FileOutputStream(filename4);
				byte[] buffer = new byte[BUFFER_SIZE];
				int count = 0;
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
					Log.e("inputShopScanData", "++");
				}

				fos.close();
				is.close();
			}
			Log.e("inputShopScanData", "ok");
		} catch (FileNotFoundException e) {
			Log.e("inputShopScanData", "File not found");
			file4.delete();
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("inputShopScanData", "IO exception");
			file4.delete();
			e.printStackTrace();
		}

		// Fifth file: CATEGORY_DATA5 to filename5. This is the last step, so a failure here still
		// leaves the first four copies in place.
		File file5 = new File(filename5);
		try {
			if (!file5.exists()) {
				Log.e("inputShopScanData", "no exists load");
				InputStream is = context.getAssets().open(CATEGORY_DATA5);
				FileOutputStream fos = new FileOutputStream(filename5);
				byte[] buffer = new byte[BUFFER_SIZE];
				int count = 0;
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
					Log.e("inputShopScanData", "++");
				}

				fos.close();
				is.close();
			}
			Log.e("inputShopScanData", "ok");
		} catch (FileNotFoundException e) {
			Log.e("inputShopScanData", "File not found");
			file5.delete();
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("inputShopScanData", "IO exception");
			file5.delete();
			e.printStackTrace();
		}
	}

	// 读取搜索记录list
	public Object getSousuojiluList() {
		// Returns the stored history list, or null when no history has been saved yet, after
		// deleteSousuojiluList, or when the file cannot be read.
		ObjectInputStream in;
		try {
			in = new ObjectInputStream(new FileInputStream(sousuojilu));
			return in.readObject();
		} catch (StreamCorruptedException e1) {
			e1.printStackTrace();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 添加一条搜索记录
	public void addSousuojiluList(String addjilu) {
		// Builds a new list with the new entry first, then every earlier entry in its old order,
		// and saves it over the history file. So history [a, b] plus "c" becomes [c, a, b].
		// Repeated searches are not merged, and the list has no size cap. Only the category string
		// of the new entry is set.
		ArrayList<BuyClassCategory> list = new ArrayList<BuyClassCategory>();
		ArrayList<BuyClassCategory> list2 = (ArrayList<BuyClassCategory>) getSousuojiluList();

		BuyClassCategory b1 = new BuyClassCategory();
		BuyClassCategory b = new BuyClassCategory();
		b.setCategoryString(addjilu);
		list.add(b);
		// Null means no readable history, so the saved list holds just the new entry.
		if (list2 != null) {
			list.addAll(list2);
		}
		Log.e("addSousuojiluList", addjilu);
		try {
			// Write errors are only printed. The caller cannot tell whether the entry was stored.
			objectSaverWrite(list, sousuojilu);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	public void deleteSousuojiluList() {
		// After this, getSousuojiluList returns null until addSousuojiluList writes a new file.
		// The result of delete() is ignored, so a missing file is not an error.
		File file = new File(sousuojilu);
		file.delete();
	}

	// 新闻序列化
	public void newsSaverWrite(Object object, int typeId) {
		// Save time in whole seconds, taken before the write. For example, 12,345 ms gives 12.
		long currentDate = System.currentTimeMillis() / 1000;

		// One cache file per type id, so saving type 3 replaces only newsCache3.db and leaves
		// other types alone.
		String fileString = fileNewsName + typeId + ".db";
		File file = new File(fileString);
		try {
			FileOutputStream fos = new FileOutputStream(fileString);
			if (!file.exists()) {
				file.mkdir();
			}
			ObjectOutputStream out = new ObjectOutputStream(fos);
			out.writeObject(object);// 将obj对象写入文件
			out.close();
			// The preference key is the full file path, so any reader of this timestamp must build
			// the same string from fileNewsName and the type id. commit() writes the preference
			// synchronously.
			Manager.fileSpEditor.putLong(fileString, currentDate);
			Manager.fileSpEditor.commit();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// On a failed write the timestamp for this path is removed, so no stored time remains
			// for a file that was not fully saved.
			Manager.fileSpEditor.remove(fileString);
			Manager.fileSpEditor.commit();
		} catch (IOException e) {
			e.printStackTrace();
			Manager.fileSpEditor.remove(fileString);
			Manager.fileSpEditor.commit();
		}

	}

	/**
	 * Returns the cached object for a type id, or null on any failure. Every failure also removes
	 * that path's timestamp from Manager.fileSpEditor, so the timestamp and the file stay in step.
	 * A successful read leaves the existing timestamp unchanged.
	 */
	public Object newsSaverRead(int typeId) {
		String fileString = fileNewsName + typeId + ".db";
		ObjectInputStream in;
		Object o = null;
		try {
			in = new ObjectInputStream(new FileInputStream(fileString));
			o = in.readObject();
		} catch (StreamCorruptedException e1) {
			e1.printStackTrace();
			Manager.fileSpEditor.remove(fileString);
			Manager.fileSpEditor.commit();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			Manager.fileSpEditor.remove(fileString);
			Manager.fileSpEditor.commit();
		} catch (IOException e1) {
			e1.printStackTrace();
			Manager.fileSpEditor.remove(fileString);
			Manager.fileSpEditor.commit();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			Manager.fileSpEditor.remove(fileString);
			Manager.fileSpEditor.commit();
		}
		return o;
	}

	// 咨询详细序列化
	public void newsDetialSaverWrite(Object object, int typeId, String consultid) {
		// Path joins Constant.CACHE_PATH, "nd", the consult id, the type id and ".0". For example,
		// consultid "42" and typeId 7 give CACHE_PATH + "nd427.0". The reader below must build
		// exactly the same string.
		String fileString = Constant.CACHE_PATH + "nd" + consultid + typeId + ".0";
		File file = new File(fileString);
		try {
			FileOutputStream fos = new FileOutputStream(fileString);
			ObjectOutputStream out = new ObjectOutputStream(fos);

			out.writeObject(object);// 将obj对象写入文件
			out.close();
			Log.e(fileString, fileString + "-----" + "ok");
			// For these keys the stored value is always 0, unlike newsSaverWrite, which stores the
			// save time. Only the key's presence carries meaning.
			Manager.fileSpEditor.putLong(fileString, 0);
			Manager.fileSpEditor.commit();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Manager.fileSpEditor.remove(fileString);
			Manager.fileSpEditor.commit();
		} catch (IOException e) {
			e.printStackTrace();
			Manager.fileSpEditor.remove(fileString);
			Manager.fileSpEditor.commit();
		}

	}

	// 读取新闻咨询详细缓存数据
	public Object newsDetialSaverRead(int typeId, String consultid) {

		// Rebuilds the same path as newsDetialSaverWrite, so both methods must keep the same
		// concatenation order.
		String fileString = Constant.CACHE_PATH + "nd" + consultid + typeId + ".0";
		ObjectInputStream in;
		Object o = null;
		try {
			in = new ObjectInputStream(new FileInputStream(fileString));
			o = in.readObject();
			// A successful read puts the 0 marker again, which restores the key even if an earlier
			// failure had removed it.
			Manager.fileSpEditor.putLong(fileString, 0);
			Manager.fileSpEditor.commit();
		} catch (StreamCorruptedException e1) {
			e1.printStackTrace();
			// Any read failure removes the key and leaves o null, so the caller gets null.
			Manager.fileSpEditor.remove(fileString);
			Manager.fileSpEditor.commit();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			Manager.fileSpEditor.remove(fileString);
			Manager.fileSpEditor.commit();
		} catch (IOException e1) {
			e1.printStackTrace();
			Manager.fileSpEditor.remove(fileString);
			Manager.fileSpEditor.commit();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			Manager.fileSpEditor.remove(fileString);
			Manager.fileSpEditor.commit();
		}
		return o;
	}

	// 购买班级科目
	public ArrayList<BuyClassCategory> makeDataOfkemu() {
		BuyClassCategory b;
		list2 = new ArrayList<BuyClassCategory>();
		b = new BuyClassCategory();
		b.setCategoryString("笔试");
		b.setIdString("1");
		b.setNextOrLetterString("");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("面试");
		b.setIdString("2");
		b.setNextOrLetterString("");
		list2.add(b);
		return list2;
	}

	/**
	 * Builds a new eight-item title list on every call. The first seven ids are fixed. The last
	 * item's id comes from the user's area entry.
	 */
	public static ArrayList<FirstTitleItem> initTitleList(Context context) {
		ArrayList<FirstTitleItem> titleList = new ArrayList<FirstTitleItem>();
		FirstTitleItem mFirstTitleItem = new FirstTitleItem();
		mFirstTitleItem.setTitleId(1000);
		mFirstTitleItem.setTitleName("招考");
		titleList.add(mFirstTitleItem);
		mFirstTitleItem = new FirstTitleItem();
		mFirstTitleItem.setTitleId(1826);
		mFirstTitleItem.setTitleName("行测");
		titleList.add(mFirstTitleItem);
		mFirstTitleItem = new FirstTitleItem();
		mFirstTitleItem.setTitleId(1827);
		mFirstTitleItem.setTitleName("申论");
		titleList.add(mFirstTitleItem);
		mFirstTitleItem = new FirstTitleItem();
		mFirstTitleItem.setTitleId(1828);
		mFirstTitleItem.setTitleName("面试");
		titleList.add(mFirstTitleItem);
		mFirstTitleItem = new FirstTitleItem();
		mFirstTitleItem.setTitleId(2001);
		mFirstTitleItem.setTitleName("时政");
		titleList.add(mFirstTitleItem);
		mFirstTitleItem = new FirstTitleItem();
		mFirstTitleItem.setTitleId(1001);
		mFirstTitleItem.setTitleName("真题");
		titleList.add(mFirstTitleItem);
		mFirstTitleItem = new FirstTitleItem();
		mFirstTitleItem.setTitleId(1834);
		mFirstTitleItem.setTitleName("指南");
		titleList.add(mFirstTitleItem);
		mFirstTitleItem = new FirstTitleItem();
		// The area map's "id" value must be a decimal integer string. Otherwise Integer.parseInt
		// throws NumberFormatException, and so does getTitle, which calls this method.
		mFirstTitleItem.setTitleId(Integer.parseInt(UserUtil.getUserArea(context).get("id")));
		mFirstTitleItem.setTitleName("最新");
		titleList.add(mFirstTitleItem);
		return titleList;
	}

	/**
	 * Returns the name of the first item in initTitleList whose id equals id, or an empty string
	 * when none matches. For example, 1826 returns the second item's name. The list, including the
	 * user-area lookup, is rebuilt on every call.
	 */
	public static String getTitle(Context context, int id) {
		ArrayList<FirstTitleItem> list = initTitleList(context);
		String title = "";
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getTitleId() == id) {
				title = list.get(i).getTitleName();
				// Stops at the first match. If the user-area id equals one of the fixed ids, the
				// earlier fixed entry wins.
				break;
			}
		}
		return title;
	}

	/**
	 * Replaces list2 with a fixed list of category entries and returns it without saving. The ids
	 * are neither sequential nor sorted, so callers must look entries up by id, not by position.
	 * The third field holds a "#rrggbb" string per entry.
	 */
	public ArrayList<BuyClassCategory> makeData() {
		BuyClassCategory b;
		list2 = new ArrayList<BuyClassCategory>();

		b = new BuyClassCategory();
		b.setCategoryString("国考");
		b.setIdString("0");
		b.setNextOrLetterString("#b61a1a");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("省考");
		b.setIdString("1");
		b.setNextOrLetterString("#b61a1a");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("选调生");
		b.setIdString("7");
		b.setNextOrLetterString("#af815f");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("招警");
		b.setIdString("4");
		b.setNextOrLetterString("#3a9e64");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("法检");
		b.setIdString("5");
		b.setNextOrLetterString("#3a9e64");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("政法干警");
		b.setIdString("6");
		b.setNextOrLetterString("#3a9e64");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("事业单位");
		b.setIdString("8");
		b.setNextOrLetterString("#2869a6");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("村官");
		b.setIdString("10");
		b.setNextOrLetterString("#af815f");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("银行招聘");
		b.setIdString("25");
		b.setNextOrLetterString("#2869a6");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("党政公选");
		b.setIdString("20");
		b.setNextOrLetterString("#888888");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("乡镇公考");
		b.setIdString("11");
		b.setNextOrLetterString("#b61a1a");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("军转干");
		b.setIdString("9");
		b.setNextOrLetterString("#888888");
		list2.add(b);

		b = new BuyClassCategory();
		b.setCategoryString("三支一扶");
		b.setIdString("26");
		b.setNextOrLetterString("#af815f");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("农信社");
		b.setIdString("22");
		b.setNextOrLetterString("#2869a6");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("社会工作");
		b.setIdString("3");
		b.setNextOrLetterString("#2869a6");
		list2.add(b);

		Log.e("titleUtil", "zhongjian");

		return list2;

	}

	/**
	 * Replaces list2 with a region list that uses numeric id strings and a one-letter third field,
	 * then serializes it to saveFile1 on external storage. Entries are ordered so the letter field
	 * never decreases, from "A" to "Z". New entries must be inserted at the matching letter to
	 * keep that order.
	 */
	public void makeData1() {
		BuyClassCategory b;
		list2 = new ArrayList<BuyClassCategory>();
		b = new BuyClassCategory();
		b.setCategoryString("安徽");
		b.setIdString("13");
		b.setNextOrLetterString("A");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("北京");
		b.setIdString("1");
		b.setNextOrLetterString("B");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("重庆");
		b.setIdString("4");
		b.setNextOrLetterString("C");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("福建");
		b.setIdString("14");
		b.setNextOrLetterString("F");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("甘肃");
		b.setIdString("28");
		b.setNextOrLetterString("G");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("广东");
		b.setIdString("20");
		b.setNextOrLetterString("G");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("广西");
		b.setIdString("21");
		b.setNextOrLetterString("G");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("贵州");
		b.setIdString("24");
		b.setNextOrLetterString("G");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("海南");
		b.setIdString("22");
		b.setNextOrLetterString("H");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("河北");
		b.setIdString("5");
		b.setNextOrLetterString("H");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("河南");
		b.setIdString("17");
		b.setNextOrLetterString("H");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("湖北");
		b.setIdString("18");
		b.setNextOrLetterString("H");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("湖南");
		b.setIdString("19");
		b.setNextOrLetterString("H");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("黑龙江");
		b.setIdString("10");
		b.setNextOrLetterString("H");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("吉林");
		b.setIdString("9");
		b.setNextOrLetterString("J");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("江苏");
		b.setIdString("11");
		b.setNextOrLetterString("J");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("江西");
		b.setIdString("15");
		b.setNextOrLetterString("J");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("辽宁");
		b.setIdString("8");
		b.setNextOrLetterString("L");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("宁夏");
		b.setIdString("30");
		b.setNextOrLetterString("N");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("内蒙古");
		b.setIdString("7");
		b.setNextOrLetterString("N");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("青海");
		b.setIdString("29");
		b.setNextOrLetterString("Q");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("上海");
		b.setIdString("2");
		b.setNextOrLetterString("S");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("山东");
		b.setIdString("16");
		b.setNextOrLetterString("S");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("山西");
		b.setIdString("6");
		b.setNextOrLetterString("S");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("陕西");
		b.setIdString("27");
		b.setNextOrLetterString("S");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("深圳");
		b.setIdString("101");
		b.setNextOrLetterString("S");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("四川");
		b.setIdString("23");
		b.setNextOrLetterString("S");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("天津");
		b.setIdString("3");
		b.setNextOrLetterString("T");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("西藏");
		b.setIdString("26");
		b.setNextOrLetterString("X");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("新疆");
		b.setIdString("31");
		b.setNextOrLetterString("X");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("新疆兵团");
		b.setIdString("32");
		b.setNextOrLetterString("X");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("云南");
		b.setIdString("25");
		b.setNextOrLetterString("Y");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("浙江");
		b.setIdString("12");
		b.setNextOrLetterString("Z");
		list2.add(b);

		Log.e("titleUtil", "zhongjian");
		try {
			// Write errors are only printed. list2 still holds the built list either way.
			objectSaverWrite(list2, saveFile1);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * Same ordered region layout as makeData1, but the ids are lower-case romanized strings, and
	 * the result goes to saveFile2. Ids stay distinct even for similar names: one entry is
	 * "shanxi" and another is "shanxi01". The "新疆兵团" entry of makeData1 does not appear here.
	 */
	public void makeData2() {
		BuyClassCategory b;
		list2 = new ArrayList<BuyClassCategory>();
		b = new BuyClassCategory();
		b.setCategoryString("安徽");
		b.setIdString("anhui");
		b.setNextOrLetterString("A");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("北京");
		b.setIdString("beijing");
		b.setNextOrLetterString("B");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("重庆");
		b.setIdString("chongqing");
		b.setNextOrLetterString("C");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("福建");
		b.setIdString("fujian");
		b.setNextOrLetterString("F");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("甘肃");
		b.setIdString("gansu");
		b.setNextOrLetterString("G");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("广东");
		b.setIdString("guangdong");
		b.setNextOrLetterString("G");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("广西");
		b.setIdString("guangxi");
		b.setNextOrLetterString("G");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("贵州");
		b.setIdString("guizhou");
		b.setNextOrLetterString("G");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("海南");
		b.setIdString("hainan");
		b.setNextOrLetterString("H");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("河北");
		b.setIdString("hebei");
		b.setNextOrLetterString("H");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("河南");
		b.setIdString("henan");
		b.setNextOrLetterString("H");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("湖北");
		b.setIdString("hubei");
		b.setNextOrLetterString("H");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("湖南");
		b.setIdString("hunan");
		b.setNextOrLetterString("H");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("黑龙江");
		b.setIdString("heilongjiang");
		b.setNextOrLetterString("H");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("吉林");
		b.setIdString("jilin");
		b.setNextOrLetterString("J");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("江苏");
		b.setIdString("jiangsu");
		b.setNextOrLetterString("J");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("江西");
		b.setIdString("jiangxi");
		b.setNextOrLetterString("J");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("辽宁");
		b.setIdString("liaoning");
		b.setNextOrLetterString("L");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("宁夏");
		b.setIdString("ningxia");
		b.setNextOrLetterString("N");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("内蒙古");
		b.setIdString("neimenggu");
		b.setNextOrLetterString("N");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("青海");
		b.setIdString("qinghai");
		b.setNextOrLetterString("Q");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("上海");
		b.setIdString("shanghai");
		b.setNextOrLetterString("S");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("山东");
		b.setIdString("shandong");
		b.setNextOrLetterString("S");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("山西");
		b.setIdString("shanxi");
		b.setNextOrLetterString("S");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("陕西");
		b.setIdString("shanxi01");
		b.setNextOrLetterString("S");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("深圳");
		b.setIdString("shenzhen");
		b.setNextOrLetterString("S");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("四川");
		b.setIdString("sichuan");
		b.setNextOrLetterString("S");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("天津");
		b.setIdString("tianjin");
		b.setNextOrLetterString("T");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("西藏");
		b.setIdString("xizang");
		b.setNextOrLetterString("X");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("新疆");
		b.setIdString("xinjiang");
		b.setNextOrLetterString("X");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("云南");
		b.setIdString("yunnan");
		b.setNextOrLetterString("Y");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("浙江");
		b.setIdString("zhejiang");
		b.setNextOrLetterString("Z");
		list2.add(b);

		Log.e("titleUtil", "zhongjian");
		try {
			// Like makeData1, a failed write is only printed, so the file may be missing or stale
			// without any signal to the caller.
			objectSaverWrite(list2, saveFile2);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * Same romanized-id layout as makeData2, written to saveFile3, but without the "北京", "广东" and
	 * "深圳" entries. The letter field is still non-decreasing, so removals keep the grouping order.
	 */
	public void makeData3() {
		BuyClassCategory b;
		list2 = new ArrayList<BuyClassCategory>();
		b = new BuyClassCategory();
		b.setCategoryString("安徽");
		b.setIdString("anhui");
		b.setNextOrLetterString("A");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("重庆");
		b.setIdString("chongqing");
		b.setNextOrLetterString("C");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("福建");
		b.setIdString("fujian");
		b.setNextOrLetterString("F");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("甘肃");
		b.setIdString("gansu");
		b.setNextOrLetterString("G");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("广西");
		b.setIdString("guangxi");
		b.setNextOrLetterString("G");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("贵州");
		b.setIdString("guizhou");
		b.setNextOrLetterString("G");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("海南");
		b.setIdString("hainan");
		b.setNextOrLetterString("H");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("河北");
		b.setIdString("hebei");
		b.setNextOrLetterString("H");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("河南");
		b.setIdString("henan");
		b.setNextOrLetterString("H");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("湖北");
		b.setIdString("hubei");
		b.setNextOrLetterString("H");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("湖南");
		b.setIdString("hunan");
		b.setNextOrLetterString("H");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("黑龙江");
		b.setIdString("heilongjiang");
		b.setNextOrLetterString("H");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("吉林");
		b.setIdString("jilin");
		b.setNextOrLetterString("J");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("江苏");
		b.setIdString("jiangsu");
		b.setNextOrLetterString("J");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("江西");
		b.setIdString("jiangxi");
		b.setNextOrLetterString("J");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("辽宁");
		b.setIdString("liaoning");
		b.setNextOrLetterString("L");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("宁夏");
		b.setIdString("ningxia");
		b.setNextOrLetterString("N");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("内蒙古");
		b.setIdString("neimenggu");
		b.setNextOrLetterString("N");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("青海");
		b.setIdString("qinghai");
		b.setNextOrLetterString("Q");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("上海");
		b.setIdString("shanghai");
		b.setNextOrLetterString("S");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("山东");
		b.setIdString("shandong");
		b.setNextOrLetterString("S");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("山西");
		b.setIdString("shanxi");
		b.setNextOrLetterString("S");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("陕西");
		b.setIdString("shanxi01");
		b.setNextOrLetterString("S");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("四川");
		b.setIdString("sichuan");
		b.setNextOrLetterString("S");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("天津");
		b.setIdString("tianjin");
		b.setNextOrLetterString("T");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("西藏");
		b.setIdString("xizang");
		b.setNextOrLetterString("X");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("新疆");
		b.setIdString("xinjiang");
		b.setNextOrLetterString("X");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("云南");
		b.setIdString("yunnan");
		b.setNextOrLetterString("Y");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("浙江");
		b.setIdString("zhejiang");
		b.setNextOrLetterString("Z");
		list2.add(b);

		Log.e("titleUtil", "zhongjian");
		try {
			// Errors only printed. The list built above remains in list2.
			objectSaverWrite(list2, saveFile3);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * Same as makeData2 except that the "深圳" entry is left out. The result is written to
	 * saveFile4, again in non-decreasing letter order.
	 */
	public void makeData4() {
		BuyClassCategory b;
		list2 = new ArrayList<BuyClassCategory>();
		b = new BuyClassCategory();
		b.setCategoryString("安徽");
		b.setIdString("anhui");
		b.setNextOrLetterString("A");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("北京");
		b.setIdString("beijing");
		b.setNextOrLetterString("B");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("重庆");
		b.setIdString("chongqing");
		b.setNextOrLetterString("C");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("福建");
		b.setIdString("fujian");
		b.setNextOrLetterString("F");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("甘肃");
		b.setIdString("gansu");
		b.setNextOrLetterString("G");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("广东");
		b.setIdString("guangdong");
		b.setNextOrLetterString("G");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("广西");
		b.setIdString("guangxi");
		b.setNextOrLetterString("G");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("贵州");
		b.setIdString("guizhou");
		b.setNextOrLetterString("G");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("海南");
		b.setIdString("hainan");
		b.setNextOrLetterString("H");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("河北");
		b.setIdString("hebei");
		b.setNextOrLetterString("H");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("河南");
		b.setIdString("henan");
		b.setNextOrLetterString("H");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("湖北");
		b.setIdString("hubei");
		b.setNextOrLetterString("H");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("湖南");
		b.setIdString("hunan");
		b.setNextOrLetterString("H");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("黑龙江");
		b.setIdString("heilongjiang");
		b.setNextOrLetterString("H");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("吉林");
		b.setIdString("jilin");
		b.setNextOrLetterString("J");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("江苏");
		b.setIdString("jiangsu");
		b.setNextOrLetterString("J");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("江西");
		b.setIdString("jiangxi");
		b.setNextOrLetterString("J");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("辽宁");
		b.setIdString("liaoning");
		b.setNextOrLetterString("L");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("宁夏");
		b.setIdString("ningxia");
		b.setNextOrLetterString("N");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("内蒙古");
		b.setIdString("neimenggu");
		b.setNextOrLetterString("N");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("青海");
		b.setIdString("qinghai");
		b.setNextOrLetterString("Q");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("上海");
		b.setIdString("shanghai");
		b.setNextOrLetterString("S");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("山东");
		b.setIdString("shandong");
		b.setNextOrLetterString("S");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("山西");
		b.setIdString("shanxi");
		b.setNextOrLetterString("S");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("陕西");
		b.setIdString("shanxi01");
		b.setNextOrLetterString("S");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("四川");
		b.setIdString("sichuan");
		b.setNextOrLetterString("S");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("天津");
		b.setIdString("tianjin");
		b.setNextOrLetterString("T");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("西藏");
		b.setIdString("xizang");
		b.setNextOrLetterString("X");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("新疆");
		b.setIdString("xinjiang");
		b.setNextOrLetterString("X");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("云南");
		b.setIdString("yunnan");
		b.setNextOrLetterString("Y");
		list2.add(b);
		b = new BuyClassCategory();
		b.setCategoryString("浙江");
		b.setIdString("zhejiang");
		b.setNextOrLetterString("Z");
		list2.add(b);

		Log.e("titleUtil", "zhongjian");
		try {
			// Errors only printed. Callers cannot tell whether saveFile4 was updated.
			objectSaverWrite(list2, saveFile4);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * Builds the list field as a first entry with id 1, then five fixed topic titles, then an
	 * entry with id 2, then one titled entry for each region. It then serializes the list to
	 * filename, overwriting whatever inputTitleData copied there. Position matters, because the
	 * id-1 and id-2 entries split the list into two groups.
	 */
	public void makeTitleData() {
		list = new ArrayList<FirstTitleItem>();

		firstTitleItem = new FirstTitleItem();
		firstTitleItem.setTitleName("自定义栏目");
		firstTitleItem.setTitleId(1);
		list.add(firstTitleItem);
		firstTitleItem = new FirstTitleItem();
		firstTitleItem.setTitleName("国考");
		firstTitleItem.setTitleId(189);
		list.add(firstTitleItem);
		firstTitleItem = new FirstTitleItem();
		firstTitleItem.setTitleName("行测");
		firstTitleItem.setTitleId(1826);
		list.add(firstTitleItem);
		firstTitleItem = new FirstTitleItem();
		firstTitleItem.setTitleName("申论");
		firstTitleItem.setTitleId(1827);
		list.add(firstTitleItem);
		firstTitleItem = new FirstTitleItem();
		firstTitleItem.setTitleName("面试");
		firstTitleItem.setTitleId(1828);
		list.add(firstTitleItem);
		firstTitleItem = new FirstTitleItem();
		firstTitleItem.setTitleName("时政");
		firstTitleItem.setTitleId(2001);
		list.add(firstTitleItem);
		firstTitleItem = new FirstTitleItem();

		// The firstTitleItem reference was reassigned just above, so this sets fields on a new
		// item rather than changing the previous one.
		firstTitleItem.setTitleName("更多栏目");
		firstTitleItem.setTitleId(2);
		list.add(firstTitleItem);
		firstTitleItem = new FirstTitleItem();
		firstTitleItem.setTitleName("北京");
		firstTitleItem.setTitleId(1831);
		list.add(firstTitleItem);
		firstTitleItem = new FirstTitleItem();
		firstTitleItem.setTitleName("上海");
		firstTitleItem.setTitleId(1883);
		list.add(firstTitleItem);
		firstTitleItem = new FirstTitleItem();
		firstTitleItem.setTitleName("天津");
		firstTitleItem.setTitleId(1839);
		list.add(firstTitleItem);
		firstTitleItem = new FirstTitleItem();
		firstTitleItem.setTitleName("重庆");
		firstTitleItem.setTitleId(1899);
		list.add(firstTitleItem);
		firstTitleItem = new FirstTitleItem();
		firstTitleItem.setTitleName("河北");
		firstTitleItem.setTitleId(1858);
		list.add(firstTitleItem);
		firstTitleItem = new FirstTitleItem();
		firstTitleItem.setTitleName("辽宁");
		firstTitleItem.setTitleId(1845);
		list.add(firstTitleItem);
		firstTitleItem = new FirstTitleItem();
		firstTitleItem.setTitleName("吉林");
		firstTitleItem.setTitleId(1857);
		list.add(firstTitleItem);
		firstTitleItem = new FirstTitleItem();
		firstTitleItem.setTitleName("黑龙江");
		firstTitleItem.setTitleId(1864);
		list.add(firstTitleItem);
		firstTitleItem = new FirstTitleItem();
		firstTitleItem.setTitleName("江苏");
		firstTitleItem.setTitleId(1855);
		list.add(firstTitleItem);
		firstTitleItem = new FirstTitleItem();
		firstTitleItem.setTitleName("浙江");
		firstTitleItem.setTitleId(1851);
		list.add(firstTitleItem);
		firstTitleItem = new FirstTitleItem();
		firstTitleItem.setTitleName("安徽");
		firstTitleItem.setTitleId(1854);
		list.add(firstTitleItem);
		firstTitleItem = new FirstTitleItem();
		firstTitleItem.setTitleName("福建");
		firstTitleItem.setTitleId(1877);
		list.add(firstTitleItem);
		firstTitleItem = new FirstTitleItem();
		firstTitleItem.setTitleName("江西");
		firstTitleItem.setTitleId(1893);
		list.add(firstTitleItem);
		firstTitleItem = new FirstTitleItem();
		firstTitleItem.setTitleName("山东");
		firstTitleItem.setTitleId(1840);
		list.add(firstTitleItem);
		firstTitleItem = new FirstTitleItem();
		firstTitleItem.setTitleName("山西");
		firstTitleItem.setTitleId(1862);
		list.add(firstTitleItem);
		firstTitleItem = new FirstTitleItem();
		firstTitleItem.setTitleName("河南");
		firstTitleItem.setTitleId(1849);
		list.add(firstTitleItem);
		firstTitleItem = new FirstTitleItem();
		firstTitleItem.setTitleName("湖北");
		firstTitleItem.setTitleId(1890);
		list.add(firstTitleItem);
		firstTitleItem = new FirstTitleItem();
		firstTitleItem.setTitleName("湖南");
		firstTitleItem.setTitleId(1866);
		list.add(firstTitleItem);
		firstTitleItem = new FirstTitleItem();
		firstTitleItem.setTitleName("广东");
		firstTitleItem.setTitleId(1891);
		list.add(firstTitleItem);
		firstTitleItem = new FirstTitleItem();
		firstTitleItem.setTitleName("海南");
		firstTitleItem.setTitleId(1879);
		list.add(firstTitleItem);
		firstTitleItem = new FirstTitleItem();
		firstTitleItem.setTitleName("四川");
		firstTitleItem.setTitleId(1887);
		list.add(firstTitleItem);
		firstTitleItem = new FirstTitleItem();
		firstTitleItem.setTitleName("贵州");
		firstTitleItem.setTitleId(1870);
		list.add(firstTitleItem);
		firstTitleItem = new FirstTitleItem();
		firstTitleItem.setTitleName("云南");
		firstTitleItem.setTitleId(1865);
		list.add(firstTitleItem);
		firstTitleItem = new FirstTitleItem();
		firstTitleItem.setTitleName("陕西");
		firstTitleItem.setTitleId(1874);
		list.add(firstTitleItem);
		firstTitleItem = new FirstTitleItem();
		firstTitleItem.setTitleName("甘肃");
		firstTitleItem.setTitleId(1882);
		list.add(firstTitleItem);
		firstTitleItem = new FirstTitleItem();
		firstTitleItem.setTitleName("青海");
		firstTitleItem.setTitleId(1873);
		list.add(firstTitleItem);
		firstTitleItem = new FirstTitleItem();
		firstTitleItem.setTitleName("广西");
		firstTitleItem.setTitleId(1843);
		list.add(firstTitleItem);
		firstTitleItem = new FirstTitleItem();
		firstTitleItem.setTitleName("内蒙古");
		firstTitleItem.setTitleId(1892);
		list.add(firstTitleItem);
		firstTitleItem = new FirstTitleItem();
		firstTitleItem.setTitleName("新疆");
		firstTitleItem.setTitleId(1868);
		list.add(firstTitleItem);
		firstTitleItem = new FirstTitleItem();
		firstTitleItem.setTitleName("宁夏");
		firstTitleItem.setTitleId(1897);
		list.add(firstTitleItem);
		firstTitleItem = new FirstTitleItem();
		firstTitleItem.setTitleName("西藏");
		firstTitleItem.setTitleId(1884);
		list.add(firstTitleItem);

		try {
			// Writes to the same file that objectSaverRead reads. Once this succeeds,
			// inputTitleData finds the file present and no longer copies the asset.
			objectSaverWrite(list);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
