/*
 * Maps CustomerSearchInfo entities to the CUSTOMER_SEARCH_INFO table for greenDAO. The column
 * order 0 to 11 in Properties must match createTable, the statement parameters 1 to 12 in both
 * bindValues methods, and the cursor offsets in both readEntity methods. Adding or reordering a
 * column means changing all of them together. The table has no primary key, so the key methods
 * return null or false. Instead, CustomerSearchDaoUtil finds and deletes rows by query on the Id
 * and ShopId columns.
 */
package com.pelrebex.sanguo.personal.bean.CustomerDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CUSTOMER_SEARCH_INFO".
*/
public class CustomerSearchInfoDao extends AbstractDao<CustomerSearchInfo, Void> {

    public static final String TABLENAME = "CUSTOMER_SEARCH_INFO";

    /**
     * Properties of entity CustomerSearchInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal, which matches the readEntity offsets. The
         * false argument means no property is a primary key.
         */
        public final static Property ShopId = new Property(0, String.class, "shopId", false, "SHOP_ID");
        /**
         * Id is an ordinary text column, so the schema does not enforce uniqueness.
         * CustomerSearchDaoUtil checks for an existing row before inserting.
         */
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property UserName = new Property(3, String.class, "userName", false, "USER_NAME");
        public final static Property Nickname = new Property(4, String.class, "nickname", false, "NICKNAME");
        public final static Property HeadImgUrl = new Property(5, String.class, "headImgUrl", false, "HEAD_IMG_URL");
        public final static Property Tips = new Property(6, String.class, "tips", false, "TIPS");
        public final static Property Mobile = new Property(7, String.class, "mobile", false, "MOBILE");
        public final static Property Sex = new Property(8, String.class, "sex", false, "SEX");
        /**
         * Stored in a REAL column but read back with getFloat, so the value keeps only float
         * precision.
         */
        public final static Property FinalAmount = new Property(9, float.class, "finalAmount", false, "FINAL_AMOUNT");
        public final static Property OrderNum = new Property(10, int.class, "orderNum", false, "ORDER_NUM");
        /**
         * CustomerSearchDaoUtil.insert sets this from new Date().getTime(), and queryAll sorts
         * descending on it.
         */
        public final static Property InsertDate = new Property(11, long.class, "insertDate", false, "INSERT_DATE");
    }


    /**
     * This constructor takes no session. DaoSession builds the DAO through the two-argument
     * constructor below.
     */
    public CustomerSearchInfoDao(DaoConfig config) {
        super(config);
    }
    
    public CustomerSearchInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, running this on a database that already has the table does
        // nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SHOP_ID, ID and the three numeric columns are NOT NULL. The seven other text columns
        // accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOMER_SEARCH_INFO\" (" + //
                "\"SHOP_ID\" TEXT NOT NULL ," + // 0: shopId
                "\"ID\" TEXT NOT NULL ," + // 1: id
                "\"NAME\" TEXT," + // 2: name
                "\"USER_NAME\" TEXT," + // 3: userName
                "\"NICKNAME\" TEXT," + // 4: nickname
                "\"HEAD_IMG_URL\" TEXT," + // 5: headImgUrl
                "\"TIPS\" TEXT," + // 6: tips
                "\"MOBILE\" TEXT," + // 7: mobile
                "\"SEX\" TEXT," + // 8: sex
                "\"FINAL_AMOUNT\" REAL NOT NULL ," + // 9: finalAmount
                "\"ORDER_NUM\" INTEGER NOT NULL ," + // 10: orderNum
                "\"INSERT_DATE\" INTEGER NOT NULL );"); // 11: insertDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is true, dropping a table that was never created does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOMER_SEARCH_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomerSearchInfo entity) {
        // Clearing first matters because the nullable strings below are bound only when present.
        // Any parameter left unbound then goes in as NULL instead of a value left from an earlier
        // entity.
        stmt.clearBindings();
        // shopId and id are bound without a null check, matching their NOT NULL columns, so
        // callers must set both before inserting.
        stmt.bindString(1, entity.getShopId());
        stmt.bindString(2, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(5, nickname);
        }
 
        String headImgUrl = entity.getHeadImgUrl();
        if (headImgUrl != null) {
            stmt.bindString(6, headImgUrl);
        }
 
        String tips = entity.getTips();
        if (tips != null) {
            stmt.bindString(7, tips);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(8, mobile);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(9, sex);
        }
        // Parameters 10 to 12 are primitives and are always bound. finalAmount is widened from
        // float to double.
        stmt.bindDouble(10, entity.getFinalAmount());
        stmt.bindLong(11, entity.getOrderNum());
        stmt.bindLong(12, entity.getInsertDate());
    }

    /**
     * This mirrors the DatabaseStatement version parameter for parameter, so a change to one must
     * be made in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomerSearchInfo entity) {
        stmt.clearBindings();
        stmt.bindString(1, entity.getShopId());
        stmt.bindString(2, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(5, nickname);
        }
 
        String headImgUrl = entity.getHeadImgUrl();
        if (headImgUrl != null) {
            stmt.bindString(6, headImgUrl);
        }
 
        String tips = entity.getTips();
        if (tips != null) {
            stmt.bindString(7, tips);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(8, mobile);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(9, sex);
        }
        stmt.bindDouble(10, entity.getFinalAmount());
        stmt.bindLong(11, entity.getOrderNum());
        stmt.bindLong(12, entity.getInsertDate());
    }

    @Override
    protected final Void updateKeyAfterInsert(CustomerSearchInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(CustomerSearchInfo entity) {
        return null;
    }

    @Override
    public boolean hasKey(CustomerSearchInfo entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public CustomerSearchInfo readEntity(Cursor cursor, int offset) {
        // offset lets the columns start partway through a wider cursor row. With offset 0, shopId
        // is column 0 and insertDate is column 11. NOT NULL columns are read directly, and the
        // nullable text columns are checked with isNull first.
        CustomerSearchInfo entity = new CustomerSearchInfo( //
            cursor.getString(offset + 0), // shopId
            cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nickname
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // headImgUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // tips
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mobile
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // sex
            cursor.getFloat(offset + 9), // finalAmount
            cursor.getInt(offset + 10), // orderNum
            cursor.getLong(offset + 11) // insertDate
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CustomerSearchInfo entity, int offset) {
        // This refills an existing object in the same column order as the constructor path above,
        // instead of creating a new one.
        entity.setShopId(cursor.getString(offset + 0));
        entity.setId(cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNickname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHeadImgUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTips(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMobile(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSex(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFinalAmount(cursor.getFloat(offset + 9));
        entity.setOrderNum(cursor.getInt(offset + 10));
        entity.setInsertDate(cursor.getLong(offset + 11));
     }
    
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

}
