/*
 * Checks a database each time it opens: an invalid validator result stops the open by throwing
 * IllegalStateException with the validator's message.
 */
package app.handlers;

import app.sqlite.db.SqlDatabase;

public final class OpenCallback {
    public interface Validator {
        Result validate(SqlDatabase db);
    }

    public static final class Result {
        public final boolean valid;
        public final String message;

        public Result(boolean valid, String message) {
            this.valid = valid;
            this.message = message;
        }
    }

    private final Validator validator;

    public OpenCallback(DatabaseConfig config, Validator validator) {
        this.validator = validator;
    }

    public void onOpen(SqlDatabase db) {
        Result result = validator.validate(db);
        // A valid result lets the open go on, and its message is not used.
        if (!result.valid)
            throw new IllegalStateException("Pre-packaged database has an invalid schema: " + result.message);
    }
}
