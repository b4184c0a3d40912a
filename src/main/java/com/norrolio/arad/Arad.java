/*
 * Keeps the library's shared objects in static fields that stay null until init fills them: the
 * application, a string preference store, a private EventBus, and LiteOrm storage in the database
 * file arad.db.
 */
package com.norrolio.arad;

import com.litesuits.orm.LiteOrm;
import com.norrolio.arad.db.Db;
import com.norrolio.arad.preferences.Preferences;

import org.greenrobot.eventbus.EventBus;

/**
 * Global holders of the arad library, set by {@link #init}.
 */
public class Arad {
    public static AradApplication app;
    public static Preferences preferences;
    public static EventBus bus;
    public static Db db;

    public static void init(AradApplication application) {
        app = application;
        preferences = new Preferences(application);
        bus = new EventBus();
        db = new Db(LiteOrm.newSingleInstance(application, "arad.db"));
    }
}
