package com

import io.sentry.protocol.c0

/**
 * Flex rate sampling for Sentry events. The first [SentryFlexRateGroup] whose user and rule
 * conditions match an event decides it: the event is tagged with `flexRateGroup=<name>` and is
 * kept or dropped by the group's sampling. Events that match no group are kept.
 */
class FlexRateFilter(
    val rulesProvider: () -> List<SentryFlexRateGroup>
) : tg6 {

    override fun b(event: ivf, hint: nt8): ivf? = event.applyFlexRules()

    override fun d(event: c0, hint: nt8): c0? = event.applyFlexRules()

    fun <T : wtf> T.applyFlexRules(): T? {
        val isErrorEvent = this is ivf

        // Error events without a throwable, or with f() set, are passed through unchanged
        if (isErrorEvent && (a() == null || (this as ivf).f() != null)) {
            return this
        }

        for (group in rulesProvider()) {
            // Null when the group lists no user ids; false when the event has no user id or none
            // matches.
            val userMatch = group.userIds.takeIf { it.isNotEmpty() }?.let {
                i?.b?.let { id -> it.any { r -> r.matches(id) } } ?: false
            }
            // Emails are checked only when user ids did not match.
            val emailMatch = if (userMatch == true) null
                else group.userEmails.takeIf { it.isNotEmpty() }?.let {
                    i?.a?.let { email -> it.any { r -> r.matches(email) } } ?: false
                }

            val identityMatched = userMatch == true || emailMatch == true
            val identityMissed  = userMatch == false || emailMatch == false
            // A group with neither list is not skipped here; a listed but unmatched identity is.
            if (identityMissed && !identityMatched) continue

            val groupMatch = group.rules.takeIf { it.isNotEmpty() }?.any { rule ->
                val ruleMatched = ruleMatch(rule, this, isErrorEvent)
                if (ruleMatched == false) return@any false
                val tagsMatched = rule.tags.takeIf { it.isNotEmpty() }?.all { (key, matcher) ->
                    val tag = e?.get(key)
                    if (matcher == null) tag == null else tag != null && matcher.matches(tag)
                }
                // A rule needs at least one true among its conditions and tags, and no false. A
                // rule with none of these never matches.
                tagsMatched != false && (tagsMatched == true || ruleMatched == true)
            }

            val isGroupMatched = groupMatch == true || identityMatched

            // With rules, one must match even if identity matched; without rules, identity must
            // match.
            if (groupMatch == false || !isGroupMatched) continue

            // calculateSampledOnce reuses one stored decision for every event. Otherwise each
            // event draws anew, so a sampleRate of 0.25 keeps about one in four.
            val sampleRate = if (group.calculateSampledOnce) {
                group.lazySerializer.value
            } else {
                ane.b
                .g().nextDouble() < group.sampleRate
            }

            if (!sampleRate) {
                Logger3.log(
                    tag = "SentryFlexRate",
                    value = FlexRateLogger(this)
                )
            }

            group.name?.let { this.b("flexRateGroup", it) }

            return if (sampleRate) this else null
        }

        return this
    }

    /**
     * @return true if match, false if don't, null if the rule has no message, transaction
     * or operation condition.
     */
    private fun <T : wtf> ruleMatch(
        matcher: FlexRateMatcher,
        this_: T,
        isErrorEvent: Boolean
    ): Boolean? {
        val messageMatcher = matcher.messageMatcher
        if (messageMatcher != null) {
            if (!isErrorEvent) {
                return false
            }
            // When a message matcher is set, transaction and operation matchers are not consulted.
            val message = this_.a()?.message ?: return false

            return messageMatcher.matches(message)
        }

        val transactionMatch = matcher.transactionMatcher?.let { transactionMatcher ->
            if (this_ !is c0) return false
            val name = this_.p
            name != null && transactionMatcher.matches(name)
        }
        if (transactionMatch == false) return false

        val operationMatch = matcher.operations.takeIf { it.isNotEmpty() }?.let { operations ->
            if (this_ !is c0) return false
            operations.contains(this_.b_4.i()?.g)
        }
        if (operationMatch == false) return false

        return if (transactionMatch == true || operationMatch == true) true else null
    }


}
