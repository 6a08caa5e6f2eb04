/*
 * Runtime-retained field annotation marking an entity field as a column; Query.buildContentValues
 * uses name() as the column key.
 */
package com.galmenia.gamewallet.facade.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DbField {

	String name();

	boolean primaryKey() default false;

	String[] indexColumns() default {};

	int length() default 0;

	String comment() default "";

	String defaultValue() default "";
}
