/*
 * Reads a bundled SQLite address database into Citys trees for a city picker, and looks up areas
 * and business areas by name or by code. prepareDatabase runs on a background executor. It checks
 * the database file on disk with a probe query, and if the file is absent or fails the probe it
 * copies the asset into CityDbPaths.DB_DIR, so it needs to finish before the loaders run. The
 * loaders share one static connection through openDatabase, and the methods that use it are static
 * synchronized, so their calls are serialized on the class lock. Rows in the area table point to
 * their parent through PARENT_CODE, and biz_area rows hang off an area through AREA_CODE. The tree
 * loaders fill eagerly only the first branch at each level.
 */
package com.tornenor.tech.ui.views.widget.citypick;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.bririvan.cc.common.utils.LogUtils;
import com.bririvan.cc.common.utils.ThreadUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CityDatabase {

    /**
     * Shared connection, opened lazily by openDatabase and set back to null by closeDatabase so
     * the next open starts fresh.
     */
    private static SQLiteDatabase db;

    /**
     * Returns the shared connection at the fixed path DB_DIR + "umi_address.db3". If the cached
     * handle has been closed, it is replaced instead of reused.
     */
    private static synchronized SQLiteDatabase openDatabase(Context context) throws Exception {
        if (db == null) {
            db = SQLiteDatabase.openOrCreateDatabase(CityDbPaths.DB_DIR + "umi_address" + ".db3", null);
        }
        if (!db.isOpen()) {
            db = null;
            db = SQLiteDatabase.openOrCreateDatabase(CityDbPaths.DB_DIR + "umi_address" + ".db3", null);
        }
        if (db == null) {
            throw new Exception("db File is can't Read");
        }
        return db;
    }

    /**
     * Releasing and nulling the handle lets prepareDatabase delete the file without a live
     * connection still pointing at it, and makes the next openDatabase reopen it.
     */
    private static synchronized void closeDatabase() {
        if (db != null) {
            db.close();
            db = null;
        }
    }

    /**
     * Builds the level-1 list and follows only index 0 downward. For example, with provinces [A,
     * B], A gets children [A1, A2], A1 gets its children, and A1's first child gets its business
     * areas. B and A2 keep null children until loadChildren is called for them.
     */
    public synchronized static List<Citys> loadProvinces(Context context) throws Exception {
        List<Citys> list = new ArrayList<Citys>();
        SQLiteDatabase db = openDatabase(context);
        if (db == null) {
            throw new Exception("数据库文件读取异常");
        }
        // The reads are grouped in one transaction, which is marked successful and ended after all
        // the fill calls.
        db.beginTransaction();
        Cursor cursor = db.rawQuery("select * from area where level = '1'", null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                Citys region = new Citys();
                // Columns are looked up by name, so the column order of select * does not matter.
                region.name = cursor.getString(cursor.getColumnIndex("name"));
                region.code = cursor.getString(cursor.getColumnIndex("code"));
                list.add(region);
            }
        }
        if (cursor != null)
            cursor.close();
        //1级已加载，加载首个1级下的2级、3级及商圈
        if (list.size() > 0) {
            // Each nested check guards the next get(0), because fillChildren leaves children null
            // when a node has no rows.
            fillChildren(context, db, list.get(0));
            if (list.get(0).children != null && list.get(0).children.size() > 0) {
                fillChildren(context, db, list.get(0).children.get(0));
                if (list.get(0).children.get(0).children != null && list.get(0).children.get(0).children.size() > 0) {
                    fillBizAreaChildren(context, db, list.get(0).children.get(0).children.get(0));
                }
            }
        }

        db.setTransactionSuccessful();
        db.endTransaction();
        return list;
    }

    /**
     * Queries the rows whose PARENT_CODE equals the parent's code and attaches them as
     * parent.children. A new list is assigned only when at least one row matches, so on zero rows
     * the existing children field is left as it was. String.valueOf turns a null code into the
     * text "null".
     */
    private synchronized static void fillChildren(Context context, SQLiteDatabase db, Citys parent) throws Exception {
        if (db != null && parent != null) {
            Cursor cursor = db.rawQuery("select * from area where PARENT_CODE =?", new String[]{String.valueOf(parent.code)});
            if (cursor != null && cursor.getCount() > 0) {
                parent.children = new ArrayList<Citys>();
                while (cursor.moveToNext()) {
                    Citys district = new Citys();
                    district.name = cursor.getString(cursor.getColumnIndex("name"));
                    district.code = cursor.getString(cursor.getColumnIndex("code"));
                    // Unlike loadProvinces, this copies level, so callers can tell the depth of
                    // each child.
                    district.level = cursor.getInt(cursor.getColumnIndex("level"));
                    parent.children.add(district);
                }
            }
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * 根据区域code,查询下一级区域
     */
    public synchronized static List<Citys> loadChildren(Context context, Citys parent) throws Exception {
        // Fills the parent's children, then the first child's children, then the first
        // grandchild's business areas, and returns parent.children. The result is null when the
        // parent has no rows.
        SQLiteDatabase db = openDatabase(context);
        if (db == null) {
            throw new Exception("数据库文件读取异常");
        }
        db.beginTransaction();
        if (db != null && parent != null) {
            fillChildren(context, db, parent);
            if (parent.children != null && parent.children.size() > 0) {
                fillChildren(context, db, parent.children.get(0));
                if (parent.children.get(0).children != null && parent.children.get(0).children.size() > 0) {
                    fillBizAreaChildren(context, db, parent.children.get(0).children.get(0));
                }
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        return parent.children;
    }

    /**
     * 根据区域code,查询下一级区域，并加载首个区域的商圈
     */
    public synchronized static List<Citys> loadDistricts(Context context, Citys parent) throws Exception {
        // One level shallower than loadChildren: it fills the parent's children and then the
        // business areas of the first child only.
        SQLiteDatabase db = openDatabase(context);
        if (db == null) {
            throw new Exception("数据库文件读取异常");
        }
        db.beginTransaction();
        if (db != null && parent != null) {
            fillChildren(context, db, parent);
            if (parent.children != null && parent.children.size() > 0) {
                fillBizAreaChildren(context, db, parent.children.get(0));
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        return parent.children;
    }

    /**
     * Stores business areas in the same children field that sub-areas use. It reads the uppercase
     * NAME and CODE columns of biz_area and sets no level.
     */
    public synchronized static void fillBizAreaChildren(Context context, SQLiteDatabase db, Citys parent) throws Exception {
        if (db != null && parent != null) {
            Cursor cursor = db.rawQuery("select * from biz_area where  AREA_CODE=?", new String[]{String.valueOf(parent.code)});
            if (cursor != null && cursor.getCount() > 0) {
                parent.children = new ArrayList<Citys>();
                while (cursor.moveToNext()) {
                    Citys region = new Citys();
                    region.name = cursor.getString(cursor.getColumnIndex("NAME"));
                    region.code = cursor.getString(cursor.getColumnIndex("CODE"));
                    parent.children.add(region);
                }
            }
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * 根据区域code,查询下一级商圈
     */
    public synchronized static List<Citys> listBizAreas(Context context, Citys parent) throws Exception {
        // Returns business areas as a new list without touching parent. The list is empty, never
        // null, when parent is null or no rows match, and no transaction is opened.
        SQLiteDatabase db = openDatabase(context);
        if (db == null) {
            throw new Exception("数据库文件读取异常");
        }
        List<Citys> bizAreas = new ArrayList<Citys>();
        if (parent != null) {
            Cursor cursor = db.rawQuery("select * from biz_area where  AREA_CODE=?", new String[]{String.valueOf(parent.code)});
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    Citys region = new Citys();
                    region.name = cursor.getString(cursor.getColumnIndex("NAME"));
                    region.code = cursor.getString(cursor.getColumnIndex("CODE"));
                    bizAreas.add(region);
                }
            }
            if (cursor != null)
                cursor.close();
        }

        return bizAreas;
    }


    /**
     * 根据区域上级id，查名称找到符合的区域
     */
    public synchronized static Citys findArea(Context context, String parentId, String name) throws Exception {
        // Scans every child of parentId and keeps the last row whose name equals name, so with
        // duplicate names the later row wins. index is the row's position in query order: rows [X,
        // Y, Z] with name "Y" give index 1. If nothing matches, the result is null.
        SQLiteDatabase db = openDatabase(context);
        if (db == null) {
            throw new Exception("数据库文件读取异常");
        }
        String sql = "select * from area where PARENT_CODE=?";
        Citys area = null;
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(parentId)});
        if (cursor != null && cursor.getCount() > 0) {
            // Stepping with moveToNext once per pass keeps i equal to the cursor position.
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToNext();
                String areaName = cursor.getString(cursor.getColumnIndex("name"));
                if (areaName.equals(name)) {
                    area = new Citys();
                    area.name = areaName;
                    area.code = cursor.getString(cursor.getColumnIndex("code"));
                    area.index = i;
                }
            }
        }
        if (cursor != null)
            cursor.close();
        return area;

    }

    /**
     * 根据区上级id，查名称找到符合的商圈
     */
    public synchronized static Citys findBizArea(Context context, String parentId, String name) throws Exception {
        // Same scan as findArea, run over the biz_area rows of one area code and using the
        // uppercase column names.
        SQLiteDatabase db = openDatabase(context);
        if (db == null) {
            throw new Exception("数据库文件读取异常");
        }
        String sql = "select * from biz_area where AREA_CODE=?";
        Citys area = null;
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(parentId)});
        if (cursor != null && cursor.getCount() > 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToNext();
                String areaName = cursor.getString(cursor.getColumnIndex("NAME"));
                if (areaName.equals(name)) {
                    area = new Citys();
                    area.name = areaName;
                    area.code = cursor.getString(cursor.getColumnIndex("CODE"));
                    area.index = i;
                }
            }
        }
        if (cursor != null)
            cursor.close();
        return area;

    }

    /**
     * 根据区域code，查询该区域下最后一个商圈
     */
    public synchronized static Citys findBizAreaByCode(Context context, String areaCode) throws Exception {
        // Returns the last business area under areaCode, or null when there is none. With 3 rows,
        // the object holds the third row and index 2.
        SQLiteDatabase db = openDatabase(context);
        if (db == null) {
            throw new Exception("数据库文件读取异常");
        }
        String sql = "select * from biz_area where AREA_CODE=?";
        Citys bizArea = null;
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(areaCode)});
        if (cursor != null && cursor.getCount() > 0) {
            // The object is created as soon as any rows exist, so a non-null result means the area
            // has at least one business area.
            bizArea = new Citys();
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToNext();
                // isLast is true only on the final row, so the fields are written exactly once.
                if (cursor.isLast()) {
                    bizArea.name = cursor.getString(cursor.getColumnIndex("NAME"));
                    bizArea.code = cursor.getString(cursor.getColumnIndex("CODE"));
                    bizArea.index = i;
                }
            }
        }
        if (cursor != null)
            cursor.close();
        return bizArea;

    }

    /**
     * 预加载数据库文件
     */
    public static void prepareDatabase(final Context context, final Runnable runnable) {
        // The callback runs on the executor thread, not the caller's. It runs after a valid
        // existing file or after a successful copy, and does not run when the copy throws.
        ThreadUtils.executor.execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(CityDbPaths.DB_DIR + "umi_address" + ".db3");
                if (file.exists()) {
                    try {
                        // An existing file counts as usable only if biz_area has rows for this
                        // fixed code. If the probe returns null or throws, the file is closed,
                        // deleted and copied again from assets.
                        if (CityDatabase.findBizAreaByCode(context, "430104000000") != null) {
                            runnable.run();
                            return;
                        } else {
                            // The connection is closed before deleting, so the shared handle does
                            // not refer to a removed file.
                            closeDatabase();
                            file.delete();
                        }
                    } catch (Exception e) {
                        closeDatabase();
                        file.delete();
                        LogUtils.error("load address db error ", e);
                    }
                }

                try {
                    // The asset is written under the same directory and file name that
                    // openDatabase opens.
                    InputStream is = context.getResources().getAssets().open("umi_address" + ".db3");
                    if (is != null) {
                        FileUtils.writeToFile(is, CityDbPaths.DB_DIR, "umi_address.db3");
                    }
                } catch (Exception e) {
                    // A partly written file is removed so that openDatabase does not open it.
                    if (file != null && file.exists())
                        file.delete();
                    LogUtils.error("move load address db error ", e);
                    return;
                }
                runnable.run();
            }
        });
    }

    /**
     * Uses the caller's connection. LIKE with prefixCode + "%" matches every biz_area row whose
     * AREA_CODE starts with prefixCode. It returns the first row whose name equals name, otherwise
     * the first row, and null when prefixCode is empty or nothing matches. For example, with rows
     * [P, Q, R] and name "Q" it returns Q; with name "S" it returns P.
     */
    public static synchronized Citys findBizAreaByPrefix(SQLiteDatabase db, String name, String prefixCode) {
        if (!TextUtils.isEmpty(prefixCode)) {
            Cursor cursor = db.rawQuery("SELECT CODE,AREA_CODE,NAME FROM biz_area where AREA_CODE like ?", new String[]{prefixCode + "%"});
            Citys firstItem = null;
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    Citys info = new Citys();
                    info.name = cursor.getString(cursor.getColumnIndex("NAME"));
                    info.code = cursor.getString(cursor.getColumnIndex("CODE"));
                    info.parentId = cursor.getString(cursor.getColumnIndex("AREA_CODE"));
                    if (firstItem == null) {
                        firstItem = info;
                    }
                    //精确匹配
                    if (!TextUtils.isEmpty(name)) {
                        if (info.name.equals(name)) {
                            // The cursor is closed here because this early return skips the close
                            // below.
                            cursor.close();
                            return info;
                        }
                    }
                }
            }
            cursor.close();
            return firstItem;
        }
        return null;
    }

    /**
     * The subquery selects every area named parentName, so if several areas share that name, their
     * children are merged into one result. The method returns the exact-name match, otherwise the
     * first child found, and null for an empty parentName.
     */
    public static synchronized Citys findAreaByParentName(SQLiteDatabase db, String parentName, String name) {
        if (!TextUtils.isEmpty(parentName)) {
            Cursor cursor = db.rawQuery("SELECT name,code,PARENT_CODE FROM area where PARENT_CODE in " +
                    "(SELECT code FROM area where name =?)", new String[]{parentName});
            Citys firstItem = null;
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    Citys info = new Citys();
                    info.name = cursor.getString(cursor.getColumnIndex("name"));
                    info.code = cursor.getString(cursor.getColumnIndex("code"));
                    info.parentId = cursor.getString(cursor.getColumnIndex("PARENT_CODE"));
                    if (firstItem == null) {
                        firstItem = info;
                    }
                    if (!TextUtils.isEmpty(name))
                        if (info.name.equals(name)) {
                            cursor.close();
                            return info;
                        }
                }
            }
            cursor.close();
            return firstItem;
        }
        return null;
    }

    /**
     * Same fallback rule as findAreaByParentName, but the children are selected by a direct
     * PARENT_CODE equality.
     */
    public static synchronized Citys findAreaByParentCode(SQLiteDatabase db, String parentCode, String name) {
        if (!TextUtils.isEmpty(parentCode)) {
            Cursor cursor = db.rawQuery("SELECT name,code,PARENT_CODE FROM area where PARENT_CODE = ?", new String[]{parentCode});
            Citys firstItem = null;
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    Citys info = new Citys();
                    info.name = cursor.getString(cursor.getColumnIndex("name"));
                    info.code = cursor.getString(cursor.getColumnIndex("code"));
                    info.parentId = cursor.getString(cursor.getColumnIndex("PARENT_CODE"));
                    if (firstItem == null) {
                        firstItem = info;
                    }
                    if (!TextUtils.isEmpty(name))
                        if (info.name.equals(name)) {
                            cursor.close();
                            return info;
                        }
                }
            }
            cursor.close();
            return firstItem;
        }
        return null;
    }


    /**
     * Resolves the names into [city, district, business area], where each lookup runs only if the
     * previous one found something. An unknown city gives [null, null, null]. Because each lookup
     * falls back to its first row, a name that does not match still yields an entry. Any exception
     * is logged and the method returns null instead of an array.
     */
    public static synchronized Citys[] getAddressInfo(Context ctx, String province, String city, String district, String street, String addresId) {
        try {
            SQLiteDatabase db = openDatabase(ctx);
            if (db == null) {
                throw new Exception("数据库文件读取异常");
            }
            Citys[] citysArray = new Citys[3];
            // The trimmed province name is compared with area.name in the subquery of
            // findAreaByParentName. The province row itself is not returned.
            String provinceName = trimAdminSuffix(province);

            Citys cityInfo = CityDatabase.findAreaByParentName(db, provinceName, city);
            Citys areaInfo = null;

            if (cityInfo != null) {
                LogUtils.debug("address", "cityInfo=" + cityInfo.name + "," + cityInfo.code);
                areaInfo = CityDatabase.findAreaByParentCode(db, cityInfo.code, district);
            } else {
                LogUtils.debug("address", "cityInfo=null");
            }
            Citys streetInfo = null;
            if (areaInfo != null) {
                LogUtils.debug("address", "areaInfo=" + areaInfo.name + "," + areaInfo.code);
                // The district code is used as a prefix, so business areas under any code
                // beginning with it also match.
                streetInfo = CityDatabase.findBizAreaByPrefix(db, street, areaInfo.code);
            } else {
                LogUtils.debug("address", "areaInfo=null");
            }
            if (streetInfo != null) {
                LogUtils.debug("address", "streetInfo=" + streetInfo.name + "," + streetInfo.code);
            } else
                LogUtils.debug("address", "streetInfo is null");

            // The slot order is fixed: 0 is the city, 1 the district, 2 the business area. A slot
            // is null where its lookup was skipped or found nothing.
            citysArray[0] = cityInfo;
            citysArray[1] = areaInfo;
            citysArray[2] = streetInfo;

            return citysArray;
        } catch (Exception e) {
            LogUtils.error("address", "getAddressInfo error", e);
        }

        return null;
    }

    /**
     * 去掉名称末尾的"省"，再去掉末尾的"市"
     */
    private static String trimAdminSuffix(String name) {
        // Strips one trailing 省 first and then one trailing 市. For example, "X省" becomes "X" and
        // "Y市" becomes "Y", while "Z市省" becomes "Z".
        if (name.endsWith("省")) {
            name = name.substring(0, name.length() - 1);
        }
        return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }
}
