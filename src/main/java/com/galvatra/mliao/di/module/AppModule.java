/*
 * Provides application-wide singletons: two Retrofit service clients that parse JSON with Gson and
 * wrap calls through LiveDataCallAdapterFactory, the Room database, and the message DAO taken from
 * that database. The DAO provider takes the database as its parameter, so within one component
 * both use the same database instance. Installing this module also installs ViewModelModule's
 * bindings.
 */
package com.galvatra.mliao.di.module;

import android.app.Application;
import android.arch.persistence.room.Room;

import com.galvatra.mliao.api.CrmService;
import com.galvatra.mliao.api.HostService;
import com.galvatra.mliao.db.MChatDb;
import com.galvatra.mliao.db.MessageDao;
import com.galvatra.mliao.util.LiveDataCallAdapterFactory;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Module(includes = ViewModelModule.class)
public class AppModule {
    @Singleton
    @Provides
    CrmService provideCrmService() {
        return new Retrofit.Builder()
                .client(new OkHttpClient())
                .baseUrl("https://im.messenger.example:15001")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                .build()
                .create(CrmService.class);
    }

    @Singleton
    @Provides
    HostService provideHostService() {
        OkHttpClient.Builder okhttpBuilder = new OkHttpClient.Builder();
        // Connect, read and write are each capped at 1000 ms (one second), so a slow or
        // unreachable host fails quickly.
        okhttpBuilder.connectTimeout(1000, TimeUnit.MILLISECONDS);
        okhttpBuilder.readTimeout(1000, TimeUnit.MILLISECONDS);
        okhttpBuilder.writeTimeout(1000, TimeUnit.MILLISECONDS);
        return new Retrofit.Builder()
                .client(okhttpBuilder.build())
                .baseUrl("https://dns.messenger.example:7001")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                .build()
                .create(HostService.class);
    }

    @Singleton
    @Provides
    MChatDb provideMChatDb(Application app) {
        // allowMainThreadQueries stops Room from throwing when DAO calls run on the UI thread.
        // When no migration path exists for a schema change, Room drops and recreates the tables,
        // and their stored rows are lost.
        return Room.databaseBuilder(app, MChatDb.class, "mchat.db")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration().build();
    }

    @Singleton
    @Provides
    MessageDao provideMessageDao(MChatDb db) {
        return db.fetchMessageDao();
    }
}
