package com.galmenia.gamewallet.util;

import com.a.a.b_2;
import com.a.a.c_2;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

public class JsonUtil {

	public String toJson(Object object) {
		return createGson().b(object);
	}

	public <T> T fromJson(String jsonString, Class<T> clazz) {
		return createGson().a(jsonString, clazz);
	}

	public <T> T fromJsonType(String jsonString, Type clazz) {
		return createGson().a(jsonString, clazz);
	}

	/**
	 * A new builder runs on each call, so every toJson or fromJson builds its own configuration.
	 */
	public com.a.a.k createGson() {
		return new com.a.a.q().a(
				new AnnotatedFieldNamingStrategy())
				.a(new b_2[] {
						new UnannotatedFieldExclusionStrategy() })
				.i();
	}

 	private class UnannotatedFieldExclusionStrategy implements
 			b_2 {
 		@Override
 		public boolean a(c_2 f) {
 			// True for every field without @JsonName; the class check below is always false.
 			return (f.a(JsonName.class) == null);
 		}
 
 		@Override
 		public boolean a(Class<?> clazz) {
 			return false;
 		}
 	}

	private class AnnotatedFieldNamingStrategy implements com.a.a.j {
		@Override
		public String a(Field f) {
			JsonName serializedName = f.getAnnotation(JsonName.class);
			// Uses the annotation's name, or the field name when the field has no annotation.
			return (serializedName != null) ? serializedName.name() : f.getName();
		}
	}

}
