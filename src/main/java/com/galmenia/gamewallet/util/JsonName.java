/*
 * Field annotation read at runtime by the Gson setup in JsonUtil. Only fields carrying it are
 * converted, and each is stored under the JSON key given by name.
 */
package com.galmenia.gamewallet.util;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface JsonName {
	String name();

	String alternate() default "";
}
