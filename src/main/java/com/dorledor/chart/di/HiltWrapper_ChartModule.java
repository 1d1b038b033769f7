/*
 * Member-less Dagger module installed into Hilt's SingletonComponent, recording ChartModule as the
 * top-level class it originates from.
 */
package com.dorledor.chart.di;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(
    topLevelClass = ChartModule.class
)
@InstallIn(SingletonComponent.class)
@Module
public final class HiltWrapper_ChartModule {
}
