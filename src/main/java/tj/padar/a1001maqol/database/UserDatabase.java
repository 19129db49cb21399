/*
 * Abstract database exposing a TasbihDao, with a volatile static INSTANCE slot that all threads
 * share.
 */
package tj.padar.a1001maqol.database;

import app.dao.TasbihDao;
import app.handlers.BaseDatabase;

public abstract class UserDatabase extends BaseDatabase {
    public static final class Companion { }
    
    public static final Companion Companion = new Companion();
    public static volatile UserDatabase INSTANCE;
    
    public abstract TasbihDao getTasbihDao();
}
