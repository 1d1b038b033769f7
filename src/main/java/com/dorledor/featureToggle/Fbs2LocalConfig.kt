/*
 * Gives storage a separate key prefix, so local values stay apart from remote ones stored under
 * the same keys.
 */
package com.dorledor.featureToggle

import com.pellaza.archBase.helpers.IStorage
import com.pellaza.archBase.helpers.withPrefix
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
public class Fbs2LocalConfig @Inject constructor(
    storage: IStorage
) {
    internal val storage = storage.withPrefix(prefix)

    private companion object {
        private const val prefix = "local_config_"
    }

}
