package app.cash.sqldelight.driver.android;

import kotlin.jvm.functions.Function1;

public interface n extends app.cash.sqldelight.db.e {
    void close();

    long execute();

    <R> R b(Function1<? super app.cash.sqldelight.db.c, ? extends app.cash.sqldelight.db.b<R>> mapper);
}
