/*
 * Wraps one LiteOrm instance: findAll queries every stored object of a class, and save stores an
 * object and passes back LiteOrm's long result.
 */
package com.norrolio.arad.db;

import com.litesuits.orm.LiteOrm;

import java.util.List;

/**
 * Object storage over LiteOrm.
 */
public class Db {
    private final LiteOrm liteOrm;

    public Db(LiteOrm liteOrm) {
        this.liteOrm = liteOrm;
    }

    public <T> List<T> findAll(Class<T> c) {
        return liteOrm.query(c);
    }

    public long save(Object o) {
        return liteOrm.save(o);
    }

    public LiteOrm getLiteOrm() {
        return liteOrm;
    }
}
