/*
 * Builds the app's object graph with Dagger. One Gson maps snake_case JSON keys onto camelCase
 * fields and reads every PaginationList through PaginationListDeserializer. That Gson feeds the
 * converters of two Retrofit RestAdapters, told apart by @Named qualifiers. The "api" adapter
 * backs the menu, films, film and comments services, and the "vk" adapter backs VkUsersService.
 * VkVideoService is built directly, since it reads pages over HttpURLConnection rather than
 * through Retrofit. Every binding is @Singleton, so each class listed in injects shares the same
 * instances.
 */
package com.quasalor.mobile;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quasalor.mobile.core.QuasaLorRequestInterceptor;
import com.quasalor.mobile.core.model.Ads;
import com.quasalor.mobile.core.model.AdsPaginationList;
import com.quasalor.mobile.core.model.CategoriesCache;
import com.quasalor.mobile.core.model.PaginationList;
import com.quasalor.mobile.core.service.CommentsService;
import com.quasalor.mobile.core.service.FilmService;
import com.quasalor.mobile.core.service.FilmsService;
import com.quasalor.mobile.core.service.MenuService;
import com.quasalor.mobile.core.service.VkUsersService;
import com.quasalor.mobile.core.service.VkVideoService;
import com.quasalor.mobile.loader.FilmInfoLoader;
import com.quasalor.mobile.provider.SearchSuggestionsProvider;
import com.quasalor.mobile.ui.adapter.CommentsAdapter;
import com.quasalor.mobile.ui.adapter.CommentsEndlessAdapter;
import com.quasalor.mobile.ui.adapter.FilmsAdapter;
import com.quasalor.mobile.ui.adapter.FilmsEndlessAdapter;
import com.quasalor.mobile.ui.adapter.MenuAdapter;
import com.quasalor.mobile.ui.fragment.CategoryMenuFragment;
import com.quasalor.mobile.ui.fragment.FilmInfoFragment;
import com.quasalor.mobile.ui.fragment.FilmsListCategoryFragment;
import com.quasalor.mobile.ui.fragment.FilmsListSearchFragment;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

/**
 * The app's object graph: the QuasaLor API's services, which carry QuasaLorRequestInterceptor's
 * parameters, VK's services, which carry none, and the one CategoriesCache.
 */
@Module(
        injects = {
                CategoryMenuFragment.class,
                FilmsListCategoryFragment.class,
                FilmsListSearchFragment.class,
                FilmInfoFragment.class,
                MenuAdapter.class,
                FilmsAdapter.class,
                FilmsEndlessAdapter.class,
                CommentsAdapter.class,
                CommentsEndlessAdapter.class,
                FilmInfoLoader.class,
                SearchSuggestionsProvider.class
        }
)
public class ProdModule {

    // One cache for the whole graph, so the code that fills it and the code that reads it see the
    // same list.
    @Provides
    @Singleton
    CategoriesCache provideCategoriesCache() {
        return new CategoriesCache();
    }

    @Provides
    @Singleton
    Gson provideGson() {
        // LOWER_CASE_WITH_UNDERSCORES maps a key such as first_name to the field firstName. A type
        // hierarchy adapter, not a plain type adapter, is needed so that the subclass
        // AdsPaginationList goes through the same deserializer.
        return new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeHierarchyAdapter(PaginationList.class, new PaginationListDeserializer())
                .create();
    }

    @Provides
    @Singleton
    @Named("api")
    RestAdapter provideApiRestAdapter(Gson gson) {
        return new RestAdapter.Builder()
                .setEndpoint(QuasaLorApplication.getInstance().getString(R.string.api_base_url))
                .setRequestInterceptor(new QuasaLorRequestInterceptor())
                .setConverter(new GsonConverter(gson))
                .build();
    }

    @Provides
    @Singleton
    @Named("vk")
    RestAdapter provideVkRestAdapter(Gson gson) {
        // Shares the same Gson, so VK's snake_case fields such as last_name also land in camelCase
        // fields.
        return new RestAdapter.Builder()
                .setEndpoint(QuasaLorApplication.getInstance().getString(R.string.vk_base_url))
                .setConverter(new GsonConverter(gson))
                .build();
    }

    // Retrofit builds the service from the interface's annotations; its Callback methods and its
    // blocking methods both go through this adapter.
    @Provides
    @Singleton
    MenuService provideMenuService(@Named("api") RestAdapter restAdapter) {
        return restAdapter.create(MenuService.class);
    }

    @Provides
    @Singleton
    FilmsService provideFilmsService(@Named("api") RestAdapter restAdapter) {
        return restAdapter.create(FilmsService.class);
    }

    @Provides
    @Singleton
    FilmService provideFilmService(@Named("api") RestAdapter restAdapter) {
        return restAdapter.create(FilmService.class);
    }

    @Provides
    @Singleton
    CommentsService provideCommentsService(@Named("api") RestAdapter restAdapter) {
        return restAdapter.create(CommentsService.class);
    }

    @Provides
    @Singleton
    VkUsersService provideVkUsersService(@Named("vk") RestAdapter restAdapter) {
        return restAdapter.create(VkUsersService.class);
    }

    @Provides
    @Singleton
    VkVideoService provideVkVideoService() {
        // Built by hand rather than from a RestAdapter, since it reads raw HTML pages.
        return new VkVideoService();
    }

    /**
     * Reads a page, {"page": 1, "pages": 3, "items": [...], "ads": {...}}, into a PaginationList,
     * or into an AdsPaginationList with its ad where that is the type asked for.
     */
    private static class PaginationListDeserializer implements JsonDeserializer<PaginationList<?>> {

        @Override
        public PaginationList<?> deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            // Page number and count come straight from the JSON: for {"page": 2, "pages": 3} the
            // list reports page 2 of 3, and BaseEndlessAdapter keeps its pending row since 2 < 3.
            JsonObject page = json.getAsJsonObject();
            // The requested type carries the element type: AdsPaginationList<Film> gives raw type
            // AdsPaginationList and argument Film, as the services declare it.
            ParameterizedType listType = (ParameterizedType) type;
            int currentPage = page.get("page").getAsInt();
            int pageCount = page.get("pages").getAsInt();
            // The raw type alone decides the class, so only an AdsPaginationList reads "ads"; a
            // PaginationList<Comment> ignores any ad in its page.
            PaginationList<Object> list = listType.getRawType() == AdsPaginationList.class
                    ? new AdsPaginationList<Object>(currentPage, pageCount,
                            (Ads) context.deserialize(page.get("ads"), Ads.class))
                    : new PaginationList<Object>(currentPage, pageCount);
            for (JsonElement item : page.getAsJsonArray("items")) {
                // Each item is read through the context with the element type, so it gets the same
                // naming policy and adapters as any other Gson value.
                list.add(context.deserialize(item, listType.getActualTypeArguments()[0]));
            }
            return list;
        }
    }
}
