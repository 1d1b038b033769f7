/*
 * Declares nested Provider implementations, each marked @Keep, whose invoke returns one
 * configuration value. All but ReferralLinkProvider call getClass() on the owning
 * RemoteConfigProvider before returning, which throws NullPointerException when the owner is null.
 * ConfigListProvider assembles a single config group from decoded strings and the ConfigKeys sets;
 * the others return a shared constant, a static config field, a new AppVersion, a fixed string or
 * a string resource.
 */
package com;

import com.pellaza.pa.id.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public interface RemoteConfigProvider {
   @Keep
   public static final class ConfigListProvider implements Provider {
      @NotNull
      public final RemoteConfigProvider owner;

      public ConfigListProvider(RemoteConfigProvider owner) {
         this.owner = owner;
      }

      @Override
      public Object invoke() {
         this.owner.getClass();
         // parseInt throws NumberFormatException unless the decoded text is a decimal integer
         // within int range.
         int Id = Integer.parseInt(ByteDecoderKt.decode(new byte[]{}, new byte[]{}));
         String title = ByteDecoderKt.decode(new byte[]{}, new byte[]{});
         String subtitle = ByteDecoderKt.decode(new byte[]{}, new byte[]{});
         String icon = ByteDecoderKt.decode(new byte[]{}, new byte[]{});
         String help = ByteDecoderKt.decode(new byte[]{}, new byte[]{});
         String extra = ByteDecoderKt.decode(new byte[]{}, new byte[]{});
         String listJsonJsonEncoded = ByteDecoderKt.decode(new byte[]{}, new byte[]{});
         String namesJson = ByteDecoderKt.decode(new byte[]{}, new byte[]{});
         // The builder's fields supply the group's id, name and groupName and the name keys used
         // by each entry below.
         OnlineConfigController.ConfigEntryBuilder presencesBuilder = new OnlineConfigController.ConfigEntryBuilder("default", Id, title, subtitle, icon, help, extra, listJsonJsonEncoded, namesJson, true);
         // Priorities 0 and 1 are used only when isDefault is true; otherwise every entry gets a
         // null priority.
         Integer nonDefaultPriority = 0;
         Integer defaultPriority1 = 1;
         ConfigKeySet allKeys = ConfigKeys.ALL_KEYS;
         ConfigKeySet excludedKeys = ConfigKeys.EXCLUDED_KEYS;
         Iterable allValues = allKeys.values;
         Collection excludedValues = excludedKeys.values;
         if (excludedValues == null) {
            excludedValues = CollectionsKt.toList(excludedValues);
         }
         // All keys except the excluded ones
         List keysWithoutDefaults;
         // An empty exclusion set copies all keys; otherwise the filter keeps ALL_KEYS order and
         // any duplicates in it.
         if (excludedValues.isEmpty()) {
            keysWithoutDefaults = CollectionsKt.toList(allValues);
         } else {
            ArrayList filtered = new ArrayList<>();
            for (Object key : allValues) {
               if (!excludedValues.contains(key)) {
                  filtered.add(key);
               }
            }
            keysWithoutDefaults = filtered;
         }
         ConfigKeySet remainingKeys = new ConfigKeySet(keysWithoutDefaults);
         boolean isDefault = presencesBuilder.isDefault;
         boolean notDefault = !isDefault;
         String nameKey = presencesBuilder.nameKey;
         // With isDefault true this entry gets flag false and priority 0; with false, flag true
         // and priority null.
         ConfigItem allItem = new ConfigItem(remainingKeys, nameKey, notDefault, isDefault ? nonDefaultPriority : null);
         String groupNameKey = presencesBuilder.groupNameKey;
         // The name key switches with isDefault: nameKey when true, groupNameKey when false.
         ConfigItem excludedItem = new ConfigItem(ConfigKeys.EXCLUDED_KEYS, !isDefault ? groupNameKey : nameKey,
                 notDefault, isDefault ? nonDefaultPriority : null);
         ConfigItem subtitleItem = new ConfigItem(ConfigKeys.SUBTITLE_KEYS, groupNameKey,
                 notDefault, isDefault ? defaultPriority1 : null);
         ConfigItem iconItem = new ConfigItem(ConfigKeys.ICON_KEYS, presencesBuilder.idsKey,
                 notDefault, isDefault ? defaultPriority1 : null);
         // ConfigRange takes a trailing int: 100 here and for the hint and help ranges, 36 for the
         // extra range.
         ConfigRange footerRange = new ConfigRange(ConfigKeys.FOOTER_KEYS, presencesBuilder.valuesKey,
                 notDefault, isDefault ? nonDefaultPriority : null, 100);
         ConfigRange hintRange = new ConfigRange(ConfigKeys.HINT_KEYS, presencesBuilder.namesKey,
                 notDefault, isDefault ? nonDefaultPriority : null, 100);
         String extrasKey = presencesBuilder.extrasKey;
         ConfigRange helpRange = new ConfigRange(ConfigKeys.HELP_KEYS, extrasKey,
                 notDefault, isDefault ? defaultPriority1 : null, 100);
         // Entry order is fixed; subtitle, icon, help and extra carry priority 1 when default, the
         // other four 0.
         List items = Arrays.asList(new ConfigEntry[]{allItem, excludedItem, subtitleItem, iconItem, footerRange, hintRange, helpRange,
                 new ConfigRange(ConfigKeys.EXTRA_KEYS, extrasKey, notDefault, isDefault ? defaultPriority1 : null, 36)});
         // Returns an immutable one-element list.
         return Collections.singletonList(
                 new ConfigGroup(presencesBuilder.id, presencesBuilder.name, presencesBuilder.groupName, items));
      }
   }

   @Keep
   public static final class ConstantProvider implements Provider {
      @NotNull
      public final RemoteConfigProvider owner;

      public ConstantProvider(RemoteConfigProvider owner) {
         this.owner = owner;
      }

      @Override
      public Object invoke() {
         this.owner.getClass();
         // Same shared instance on every call.
         return ConstantValue.INSTANCE;
      }
   }

   @Keep
   public static final class EmptyInstanceProvider implements Provider {
      @NotNull
      public final RemoteConfigProvider owner;

      public EmptyInstanceProvider(RemoteConfigProvider owner) {
         this.owner = owner;
      }

      @Override
      public Object invoke() {
         this.owner.getClass();
         // Reads the static field at each call, so later assignments to it are seen.
         return DorsalinConfigHolder.config;
      }
   }

   @Keep
   public static final class NewInstanceProvider implements Provider {
      @NotNull
      public final RemoteConfigProvider owner;

      public NewInstanceProvider(RemoteConfigProvider owner) {
         this.owner = owner;
      }

      @Override
      public Object invoke() {
         this.owner.getClass();
         // Builds a new AppVersion on every call; nothing is cached.
         return new AppVersion();
      }
   }

   @Keep
   public static final class ReferralLinkProvider implements Provider {
      @NotNull
      public final RemoteConfigProvider owner;

      public ReferralLinkProvider(RemoteConfigProvider owner) {
         this.owner = owner;
      }

      @Override
      public Object invoke() {
         // Returns the same string literal on every call without touching owner.
         return "https://referral-link.example/r/invite?af_qr=true";
      }
   }

   @Keep
   public static final class WebClientIdProvider implements Provider {
      @NotNull
      public final Provider<ResourceProvider> clientSupplier;
      @NotNull
      public final RemoteConfigProvider owner;

      public WebClientIdProvider(RemoteConfigProvider owner, ProviderSource clientSupplier) {
         this.owner = owner;
         this.clientSupplier = clientSupplier;
      }

      @Override
      public Object invoke() {
         // The resource provider is fetched on every call, and the default_web_client_id string
         // resource is read from it.
         ResourceProvider resources = this.clientSupplier.invoke();
         this.owner.getClass();
         return resources.getString(R.string.default_web_client_id);
      }
   }
}
