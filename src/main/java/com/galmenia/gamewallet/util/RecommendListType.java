package com.galmenia.gamewallet.util;

import com.galmenia.gamewallet.model.AppInfo;

import java.util.List;

// Type token used to deserialise the cached recommend list.
class RecommendListType extends com.a.a.c.a_2<List<AppInfo>> {
}
