// Stand-in for xUtils3's org.xutils.db.annotation.Column (xUtils is not served here): marks a field
// as a column; isId makes it the primary key (autoGen: filled in by SQLite), property is added to
// the column's definition (e.g. UNIQUE).
package org.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String name();

    String property() default "";

    boolean isId() default false;

    boolean autoGen() default true;
}
