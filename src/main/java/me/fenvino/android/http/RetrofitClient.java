package me.fenvino.android.http;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import me.fenvino.android.utils.config.AppConstants;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit of the app. Its backend address is the setting qiyin.baseUrl (a system
 * property), read when the Retrofit is built; getBaseData fills the fields every request carries
 * and hands back the map as the request sees it: without the fields that carry no value (null),
 * which Retrofit refuses as form fields.
 */
public class RetrofitClient {
    private static RetrofitClient instance;
    private static final Random RANDOM = new Random();
    private final String baseUrl;
    private final Retrofit retrofit;

    private RetrofitClient(String baseUrl) {
        this.baseUrl = baseUrl;
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient())
                .addConverterFactory(new FieldJsonConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static synchronized RetrofitClient getInstance() {
        String url = System.getProperty("qiyin.baseUrl");
        if (url == null) throw new IllegalStateException("setting qiyin.baseUrl (backend address) is not set");
        if (instance == null || !instance.baseUrl.equals(url)) instance = new RetrofitClient(url);
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    /** Called once the session token changed: the next request builds a fresh client. */
    public static synchronized void setNewToken() {
        instance = null;
    }

    /** A request id: the date and eight random hex digits, e.g. 20220802abcdef00. */
    public static String getRandomNumber() {
        return new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date())
                + String.format("%08x", RANDOM.nextInt());
    }

    public static Map<String, Object> getBaseData(Map<String, Object> map) {
        putBase(map, getRandomNumber());
        return new Fields<>(map);
    }

    /** The map's value type is the caller's (String for form fields, Object where lists go along). */
    @SuppressWarnings("unchecked")
    public static <K, V> Map<K, V> getBaseData(Map<K, V> map, String type) {
        putBase(map, getRandomNumber());
        ((Map<String, Object>) map).put("type", type);
        return new Fields<>(map);
    }

    /** For a new empty map whose types the caller leaves open. */
    public static Map<String, String> getBaseData(HashMap<String, String> map, String type) {
        return getBaseData((Map<String, String>) map, type);
    }

    public static Map<String, String> getBaseData(Map<String, String> map, String type, String id) {
        putBase(map, id);
        map.put("type", type);
        return new Fields<>(map);
    }

    @SuppressWarnings("unchecked")
    private static void putBase(Map<?, ?> map, String id) {
        Map<String, Object> m = (Map<String, Object>) map;
        m.put("id", id);
        m.put("version", "1.0");
        m.put("action", "request");
        if (AppConstants.versionName != null) m.put("appVersion", AppConstants.versionName);
        if (AppConstants.userId != null) m.put("userId", AppConstants.userId);
        if (AppConstants.token != null) m.put("token", AppConstants.token);
    }

    /** The caller's map, written through, whose entries leave out the null values. */
    private static final class Fields<K, V> extends java.util.AbstractMap<K, V> {
        private final Map<K, V> map;

        Fields(Map<K, V> map) {
            this.map = map;
        }

        @Override
        public V put(K key, V value) {
            return map.put(key, value);
        }

        @Override
        public V get(Object key) {
            return map.get(key);
        }

        @Override
        public V remove(Object key) {
            return map.remove(key);
        }

        @Override
        public void clear() {
            map.clear();
        }

        @Override
        public java.util.Set<Entry<K, V>> entrySet() {
            java.util.Set<Entry<K, V>> entries = new java.util.LinkedHashSet<>();
            for (Entry<K, V> entry : map.entrySet()) {
                if (entry.getValue() != null) entries.add(entry);
            }
            return entries;
        }
    }

    /**
     * Form fields of the Object-valued maps: a bean or a list of beans (a poster, invitees) goes as
     * its JSON; text, numbers and lists of them keep their plain text.
     */
    private static final class FieldJsonConverterFactory extends retrofit2.Converter.Factory {
        private static final com.google.gson.Gson GSON = new com.google.gson.Gson();

        @Override
        public retrofit2.Converter<?, String> stringConverter(java.lang.reflect.Type type, java.lang.annotation.Annotation[] annotations, Retrofit retrofit) {
            if (type != Object.class) return null;
            return value -> plain(value) ? String.valueOf(value) : GSON.toJson(value);
        }

        private static boolean plain(Object value) {
            if (value instanceof java.util.Collection) {
                for (Object item : (java.util.Collection<?>) value) {
                    if (!plain(item) || item instanceof java.util.Collection) return false;
                }
                return true;
            }
            return value == null || value instanceof CharSequence || value instanceof Number || value instanceof Boolean;
        }
    }
}
