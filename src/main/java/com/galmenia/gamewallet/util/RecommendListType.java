package com.galmenia.gamewallet.util;

import com.galmenia.gamewallet.model.AppInfo;

import java.util.List;

// Type token used to deserialise the cached recommend list.
class RecommendListType extends com.google.gson.reflect.TypeToken<List<AppInfo>> {
}
