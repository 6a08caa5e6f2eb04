package com.galmenia.gamewallet.util;

import com.galmenia.gamewallet.model.Banner2;

import java.util.List;

// Type token used to deserialise the cached category list.
class CategoryListType extends com.google.gson.reflect.TypeToken<List<Banner2>> {
}
