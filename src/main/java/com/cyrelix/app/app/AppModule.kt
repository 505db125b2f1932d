/*
 * Hilt module that gives the singleton component one shared DialerRepository, built from the
 * application context.
 */
package com.cyrelix.app.app

import android.content.Context
import com.cyrelix.app.model.repository.DialerRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    /**
     * The application context keeps this singleton from holding on to any single activity.
     */
    @Provides
    @Singleton
    fun provideDialerRepository(
        @ApplicationContext app: Context
    ): DialerRepository{
        return DialerRepository(app)
    }

}
