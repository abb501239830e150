/*
 * Backend stand-in (stubs/server): the music pages. Albums are the items of table "album"
 * (albumId, albumName, singer, introduce, coverPath, userId of the owner), songs those of table
 * "music" (songName, singer, coverPath, playNum, albumId, rankId). music_albumInfo answers the
 * album with its songs; music_rankInfo the songs of the ranking, most played first, each with its
 * place as priority; music_deleteAlbum deletes the caller's own album (another's is refused).
 */
package qiyin.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MusicOps {

    private MusicOps() {
    }

    static void register() {
        BackendServer.op("fenvino_music_albumInfo", request -> {
            String albumId = request.need("albumId");
            Map<String, Object> album = new LinkedHashMap<>(request.store.detail("album", albumId));
            album.put("songs", songs(request.store.list("music", "albumId", albumId)));
            return album;
        });
        BackendServer.op("fenvino_music_rankInfo", request -> {
            List<Map<String, Object>> songs = songs(request.store.list("music", "rankId", request.need("rankId")));
            songs.sort(Comparator.comparingLong((Map<String, Object> song) -> number(song.get("playNum"))).reversed());
            for (int i = 0; i < songs.size(); i++) songs.get(i).put("priority", String.valueOf(i + 1));
            return songs;
        });
        BackendServer.op("fenvino_music_deleteAlbum", request -> {
            String albumId = request.need("albumId");
            Map<String, Object> album = request.store.detail("album", albumId);
            if (!request.userId().equals(album.get("userId"))) throw Refusal.message("不是你的专辑");
            request.store.delete("album", albumId);
            return null;
        });
    }

    private static List<Map<String, Object>> songs(List<Map<String, Object>> items) {
        List<Map<String, Object>> songs = new ArrayList<>();
        for (Map<String, Object> item : items) songs.add(new LinkedHashMap<>(item));
        return songs;
    }

    private static long number(Object value) {
        try {
            return Long.parseLong(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
