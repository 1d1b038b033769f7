/*
 * Lazy-initializer lambda in which index picks what invoke builds. Depending on index, it returns
 * a fixed list of eight install and click field names, a Boolean after reading a float default,
 * serializers for two models and a social-network enum, or a content-state holder. Every call
 * builds a new object; nothing is cached here.
 */
package com;

import java.util.Arrays;
import java.util.List;

import kotlin.jvm.functions.Function0;

public final class LazyValueProvider implements Function0
{
    public final int index;

    public LazyValueProvider(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        List<String> v;

        switch (this.index) {

// Only this case leaves through break, so v is assigned only here; every other case returns
// directly.
case 0: {
    v = Arrays.asList("media_source", "campaign_name", "af_prt", "af_c_id", "af_adset", "af_ad", "install_time", "click_time");
    break;
}

case 1: {
    // Reading the field forces the holder class to initialize
    float defaultValue = FloatDefaults.value;
    // Returns TRUE whatever the float default holds.
    Boolean f = Boolean.TRUE;
    return f;
}

case 2: {
    TypedModel.Companion companion = TypedModel.Companion;
    ObjectInstanceSerializer<?> serializer = new ObjectInstanceSerializer<>(TypedModelValue.Default.INSTANCE);
    return serializer;
}

case 3: {
    ContentState state = new ContentState();
    ContentStateHolder holder = new ContentStateHolder(state);
    return holder;
}

case 4: {
    StatusModel.Companion companion = StatusModel.Companion;
    ObjectInstanceSerializer<?> serializer = new ObjectInstanceSerializer<>(StatusModelValue.Default.INSTANCE);
    return serializer;
}

// Any index outside 0 to 4 lands here and yields the enum serializer; index 7, for example, does.
default: {
    SocialsModel.Network.Companion companion = SocialsModel.Network.Companion;
    SocialNetworkType[] values = SocialNetworkType.values();
    EnumValuesSerializer<?> serializer = new EnumValuesSerializer<>("com.pellaza.socials.models.SocialNetworkType", values);
    return serializer;
}

        }
        return v;
    }
    }
