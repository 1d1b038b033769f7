/*
 * Targeting condition that passes for a fixed percentage of evaluations once its single child
 * matches. The percentage and the child come from JSON. The roll is drawn from the supplied Random
 * on the first evaluation where the child matches and is then kept in diceRoll, so later results
 * repeat it. Equivalence checks the percentage and the base-class check, not the roll.
 */
package com;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public final class PercentageCondition extends SingleChildCondition {
    private static final long serialVersionUID = 1;
    /**
     * Starts at 1000, outside the 0..99 range of a roll, so getProperties reports 1000 until the
     * first roll happens.
     */
    public int diceRoll;
    public final int percentage;
    @NotNull
    public final Random random;
    public boolean triggered;
    @NotNull
    public final ConditionType type;

    public PercentageCondition(@NotNull JSONObject obj, @NotNull Random random) throws Exception {
        // Only the first entry of children is used; a missing or empty array makes the JSON
        // getters throw, and so does a missing percentage.
        super(ConditionParser.parse(obj.getJSONArray("children").getJSONObject(0)));
        this.percentage = obj.getInt("percentage");
        this.random = random;
        this.diceRoll = 1000;
        this.type = ConditionType.PERCENTAGE;
    }

    @Override
    public final boolean isSatisfied(@NotNull TargetingMessage message, @NotNull Map<String, String> vars) {
        // A failing child returns false without rolling, so the roll is put off until the child
        // first matches.
        if (!child.matches(message, vars)) {
            return false;
        }
        // After the first roll, later calls reuse the stored roll while the child still matches.
        boolean triggered = this.triggered;
        if (!triggered) {
            if (!triggered) {
                // the dice is rolled only once
                this.triggered = true;
                // nextInt(100) gives 0..99, so percentage 30 passes on rolls 0..29: a roll of 12
                // returns true here and later calls return 12 < 30 as well, while a roll of 45
                // falls through to the final check and returns false.
                if ((this.diceRoll = this.random.nextInt(100)) < this.percentage) {
                    return true;
                }
            }
            else if (this.diceRoll == 1000) {
                this.diceRoll = 0;
                return true;
            }
        }
        return this.diceRoll < this.percentage;
    }

    @Override
    public final boolean isEquivalentTo(@NotNull TargetingCondition condition) {
        boolean b = false;
        if (!(condition instanceof PercentageCondition)) {
            return false;
        }
        if (!super.isEquivalentTo(condition)) {
            return false;
        }
        // Only percentage is compared here, so two conditions with different rolls still count as
        // equivalent.
        if (this.percentage == ((PercentageCondition)condition).percentage) {
            b = true;
        }
        return b;
    }

    @NotNull
    @Override
    public final List<Pair<String, Object>> getProperties() {
        // Exposes both the configured percentage and the current roll, the latter under the key
        // dicePercentage.
        return Arrays.asList(new Pair<>("percentage", (Object)this.percentage), new Pair<>("dicePercentage", (Object)this.diceRoll));
    }

    @NotNull
    @Override
    public final ConditionType getConditionType() {
        return this.type;
    }
}
