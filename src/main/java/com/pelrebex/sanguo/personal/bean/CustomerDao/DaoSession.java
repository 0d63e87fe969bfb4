/*
 * Session that owns the only DAO for CustomerSearchInfo. The constructor clones that DAO's config
 * from the shared map, so the identity scope set up from type belongs to this session alone. It
 * then builds the DAO with this session and registers it for the entity class. clear empties only
 * that session's identity scope, so cached entities are dropped and the database rows stay.
 */
package com.pelrebex.sanguo.personal.bean.CustomerDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig customerSearchInfoDaoConfig;

    private final CustomerSearchInfoDao customerSearchInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        customerSearchInfoDaoConfig = daoConfigMap.get(CustomerSearchInfoDao.class).clone();
        customerSearchInfoDaoConfig.initIdentityScope(type);

        customerSearchInfoDao = new CustomerSearchInfoDao(customerSearchInfoDaoConfig, this);

        registerDao(CustomerSearchInfo.class, customerSearchInfoDao);
    }
    
    public void clear() {
        customerSearchInfoDaoConfig.clearIdentityScope();
    }

    public CustomerSearchInfoDao getCustomerSearchInfoDao() {
        return customerSearchInfoDao;
    }

}
