/*
 * Opens the local SQLite database through OrmLite and owns its schema. onCreate builds the User
 * and CustomerInfo tables, and onUpgrade drops both and rebuilds them, so a version bump discards
 * every stored row. The DAOs are created the first time they are requested and then cached for the
 * life of the helper.
 */
package mirelio.database2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import mirelio.model.CustomerInfo;
import mirelio.model.User;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "HomeSales.db";
    /**
     * Raising this number makes OrmLite call onUpgrade on devices that hold an older database
     * file.
     */
    private static final int DATABASE_VERSION = 1;
    private Dao<User, Integer> staffDao = null;
    private Dao<CustomerInfo, Integer> groupDao = null;

    public DatabaseHelper(Context context)  {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        // An SQLException is printed and not rethrown, so a failed create still leaves the helper
        // usable while a table may be missing.
        try{
            TableUtils.createTable(connectionSource, User.class);
            TableUtils.createTable(connectionSource,CustomerInfo.class);
            System.out.println("创建成功");
        }catch (SQLException e){
            System.out.println("创建数据库失败");
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try{
            // The true flag ignores errors for tables that do not exist, and onCreate runs
            // afterwards even if a drop failed.
            TableUtils.dropTable(connectionSource,User.class,true);
            TableUtils.dropTable(connectionSource,CustomerInfo.class,true);
        }catch (SQLException e){
            System.out.println("更新失败");
            e.printStackTrace();
        }
        onCreate(sqLiteDatabase,connectionSource);
    }

    public Dao<User, Integer> getStaffDao() throws java.sql.SQLException {
        if (staffDao == null) {
            staffDao = getDao(User.class);
        }
        return staffDao;
    }

    /**
     * Returns the cached DAO for CustomerInfo rows, creating it on the first call.
     */
    public Dao<CustomerInfo, Integer> getGroupDao() throws java.sql.SQLException {
        if (groupDao == null) {
            groupDao = getDao(CustomerInfo.class);
        }
        return groupDao;
    }

}
