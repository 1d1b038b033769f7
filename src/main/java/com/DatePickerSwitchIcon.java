/*
 * Composable content for a date picker's mode switch. It first emits the onToggle slot, then a
 * padded box, then a dropdown-arrow icon whose label and rotation depend on whether year selection
 * is active. The arrow vector is built once and cached in ArrowIcons.arrowDropDown, so later
 * passes reuse it.
 */
package com;

import java.util.ArrayList;

import kotlin.Unit;

public final class DatePickerSwitchIcon implements ComposableContent {
    public final ContentSlot onToggle;
    public final boolean isYearSelection;

    public DatePickerSwitchIcon(ContentSlot onToggle, boolean isYearSelection) {
        this.onToggle = onToggle;
        this.isYearSelection = isYearSelection;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changedFlags) {
        ScopeLike scopeLike = (ScopeLike) scope;
        androidx.compose.runtime.a composer1 = (androidx.compose.runtime.a) composer;
        int changed = (Integer) changedFlags;

        // Content is emitted only when (changed & 17) is not 16; otherwise G is called and nothing
        // is drawn.
        if (composer1.r(changed & 1, (changed & 17) != 16)) {
            Integer arg = 0;
            onToggle.invoke(composer1, arg);
            float padding = Dimens.PADDING;
            LayoutDirection.Companion modifier = LayoutDirection.Companion.INSTANCE;
            BoxKt.box(composer1, androidx.compose.foundation.layout.b.m(modifier, padding));

            ImageVector icon = ArrowIcons.arrowDropDown;
            // The vector is built lazily on first use. The static field is written only after
            // build succeeds, so later passes skip this branch.
            if (icon == null) {
                ImageVector.Builder builder = new ImageVector.Builder(
                        "Filled.ArrowDropDown",
                        24.0f,
                        24.0f,
                        24.0f,
                        24.0f,
                        0L,
                        0,
                        false,
                        224
                );
                EmptyList emptyList = PathConstants.EMPTY;
                SolidColor solidColor = new SolidColor(TimeSource.fillColor);
                ArrayList pathData = new ArrayList(32);
                pathData.add(new PathNodes.RelativeMoveTo(7.0f, 10.0f));
                pathData.add(new PathNodes.RelativeLineTo(5.0f, 5.0f));
                pathData.add(new PathNodes.RelativeLineTo(5.0f, -5.0f));
                pathData.add(PathNodes.Close.INSTANCE);
                ImageVector.Builder.addPath(builder, pathData, solidColor);
                icon = builder.build();
                ArrowIcons.arrowDropDown = icon;
            }

            String text;
            boolean useYearText = this.isYearSelection;
            // In year mode the label offers switching to day selection, and in day mode it offers
            // year selection. Each branch sits in its own N/H group with a distinct key.
            if (useYearText) {
                composer1.N(1509384391);
                text = StringResources.stringResource(com.pellaza.pa.id.R.string.m3c_date_picker_switch_to_day_selection, composer1);
                composer1.H();
            } else {
                composer1.N(1509478662);
                text = StringResources.stringResource(com.pellaza.pa.id.R.string.m3c_date_picker_switch_to_year_selection, composer1);
                composer1.H();
            }

            // In year mode the triangle is turned 180 degrees so it points up; in day mode it
            // stays at 0.
            float rotation = useYearText ? 180.0f : 0.0f;
            IconFactory.icon(icon, text, Rotations.rotate(modifier, rotation), 0L, composer1, 0, 8);
        } else {
            composer1.G();
        }

        return Unit.INSTANCE;
    }
}
