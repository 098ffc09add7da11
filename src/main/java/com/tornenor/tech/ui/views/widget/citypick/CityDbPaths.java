/*
 * Holds the address database file name and its directories, derived from the application's
 * external cache directory when the class first loads.
 */
package com.tornenor.tech.ui.views.widget.citypick;

import com.tornenor.tech.MyApplicationLike;

/**
 * 
 * 模块描述 ：地址数据库路径
 */
public class CityDbPaths {
	public final static String DB_NAME = "umi_address.db3";

	public final static String CACHE_DIR = MyApplicationLike
			.getInstance().getApplication().getExternalCacheDir()+"/umi/";

	public final static String DB_DIR = CACHE_DIR + "data/db/";

}
