/*
 * Stores customer search-history entries in a local greenDAO database named by DB_NAME, scoped to
 * the current account's id. Each call asks the shared DaoManager for a fresh session on that
 * database. Every query and delete filters on ShopId, so entries of different accounts never mix.
 * insert rejects an entry whose id already exists for the account, then stamps the account id and
 * the current time. queryAll returns the account's entries newest first by that time.
 */
package com.pelrebex.sanguo.personal.bean.CustomerDao;

import android.content.Context;

import com.pelrebex.sanguo.account.AccountManager;

import java.util.Date;
import java.util.List;

public class CustomerSearchDaoUtil{

    private static final String DB_NAME = "db_customer_search";

    private DaoManager mManager;

    public CustomerSearchDaoUtil(Context context) {
        mManager = DaoManager.getInstance(context);
    }

    //增
    public boolean insert(CustomerSearchInfo person) {
        // The duplicate check runs before shopId is set. This still works, because queryRepeat
        // filters on the current account itself, not on the entity's field.
        if (queryRepeat(person)) {
            return false;
        }
        person.setShopId(AccountManager.getCurrentAccount().getId());
        person.setInsertDate(new Date().getTime());
        // greenDAO's insert returns the new row id, and -1 here becomes false. An AccountManager
        // with no current account would fail on getId before any write.
        return mManager.getDaoSession(DB_NAME).getCustomerSearchInfoDao().insert(person) == -1 ? false : true;
    }


    //查询所有
    public List<CustomerSearchInfo> queryAll() {
        return mManager.getDaoSession(DB_NAME).getCustomerSearchInfoDao().queryBuilder()
                .orderDesc(CustomerSearchInfoDao.Properties.InsertDate)
                .where(CustomerSearchInfoDao.Properties.ShopId.eq(AccountManager.getCurrentAccount().getId()))
                .list();
    }

    //删除所有
    public void deleteAll() {
        // The delete runs as a single query on the account's rows, and entities already loaded in
        // a session are not detached.
        mManager.getDaoSession(DB_NAME).queryBuilder(CustomerSearchInfo.class)
                .where(CustomerSearchInfoDao.Properties.ShopId.eq(AccountManager.getCurrentAccount().getId()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    //删除
    public void deleteInfo(CustomerSearchInfo info) {
        mManager.getDaoSession(DB_NAME).queryBuilder(CustomerSearchInfo.class)
                .where(CustomerSearchInfoDao.Properties.Id.eq(info.getId()),
                        CustomerSearchInfoDao.Properties.ShopId.eq(AccountManager.getCurrentAccount().getId()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    //查询是否已存在
    public boolean queryRepeat(CustomerSearchInfo info) {
        // Counts rows that match both the entry id and the current account. Any count above zero
        // means the entry is already stored.
        long id = mManager.getDaoSession(DB_NAME).getCustomerSearchInfoDao().queryBuilder()
                .where(CustomerSearchInfoDao.Properties.Id.eq(info.getId()),
                        CustomerSearchInfoDao.Properties.ShopId.eq(AccountManager.getCurrentAccount().getId()))
                .count();
        return id > 0;
    }

}
