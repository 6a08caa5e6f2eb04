/*
 * Converts objects to and from JSON with Gson, limited to fields marked with JsonName and keyed by
 * that annotation's name. Each conversion gets a new Gson from createGson, so both strategies
 * below apply to every call.
 */
package com.galmenia.gamewallet.util;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

public class JsonUtil {

	public String toJson(Object object) {
		return createGson().toJson(object);
	}

	public <T> T fromJson(String jsonString, Class<T> clazz) {
		return createGson().fromJson(jsonString, clazz);
	}

	public <T> T fromJsonType(String jsonString, Type type) {
		return createGson().fromJson(jsonString, type);
	}

	public com.google.gson.Gson createGson() {
		return new com.google.gson.GsonBuilder().setFieldNamingStrategy(
				new AnnotatedFieldNamingStrategy())
				.setExclusionStrategies(new ExclusionStrategy[] {
						new UnannotatedFieldExclusionStrategy() })
				.create();
	}

 	private class UnannotatedFieldExclusionStrategy implements
 			ExclusionStrategy {
 		@Override
 		public boolean shouldSkipField(FieldAttributes f) {
 			// Applies in both directions: a field without JsonName is neither written nor filled
 			// when parsing.
 			return (f.getAnnotation(JsonName.class) == null);
 		}
 
 		@Override
 		public boolean shouldSkipClass(Class<?> clazz) {
 			return false;
 		}
 	}

	private class AnnotatedFieldNamingStrategy implements com.google.gson.FieldNamingStrategy {
		@Override
		public String translateName(Field f) {
			JsonName serializedName = f.getAnnotation(JsonName.class);
			// For example, a field count annotated @JsonName(name = "total") is written and read
			// as "total".
			return (serializedName != null) ? serializedName.name() : f.getName();
		}
	}

}
