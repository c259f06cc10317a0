/*
 * Shows a bottom sheet for one song. It fetches the song's download page, extracts the download
 * anchors and lists them as SongAction rows. The factory methods pack the song details into
 * arguments. onCreate rebuilds a Song, or an AlbumSong when both album fields are present.
 * onCreateView binds that song and starts a LinkLoadTask on its uri. On success the task installs
 * an ActionAdapter, swaps the progress bar for the list and asks the sheet to open fully; on
 * failure it shows a network-error toast and hides the progress bar.
 */
package net.gartanix.csndownloader.songactions;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.gartanix.csndownloader.R;
import net.gartanix.csndownloader.Site;
import net.gartanix.csndownloader.album.Song;
import net.gartanix.csndownloader.binding.DialogSongActionsBinding;
import net.gartanix.csndownloader.song.AlbumSong;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class SongActionDialog extends BottomSheetDialogFragment {
    /**
     * Set from the arguments in onCreate, and onCreateView dereferences it, so the dialog must be
     * created through one of the factory methods.
     */
    private Song song;
    private boolean video;
    private DialogSongActionsBinding binding;

    /**
     * These argument keys must match the ones read in onCreate; the link goes under "url".
     */
    public static SongActionDialog newInstance(String title, String artist, String uri, boolean video) {
        SongActionDialog fragment = new SongActionDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("artist", artist);
        args.putString("url", uri);
        args.putBoolean("video", video);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds the album name and link. onCreate builds an AlbumSong only when both are non-null;
     * otherwise the result matches newInstance.
     */
    public static SongActionDialog newInstanceWithAlbum(String title, String artist, String uri, boolean video, String album, String albumLink) {
        SongActionDialog fragment = new SongActionDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("artist", artist);
        args.putString("url", uri);
        args.putBoolean("video", video);
        args.putString("album", album);
        args.putString("album_link", albumLink);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String title = getArguments().getString("title");
            String artist = getArguments().getString("artist");
            String url = getArguments().getString("url");
            video = getArguments().getBoolean("video");
            String album = getArguments().getString("album");
            String albumLink = getArguments().getString("album_link");
            if (album != null && albumLink != null) {
                song = new AlbumSong(title, artist, null, null, url, album, albumLink);
            } else {
                song = new Song(title, artist, url);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        binding = android.databinding.DataBindingUtil.inflate(inflater, R.layout.dialog_song_actions, container, false);
        // The song is always set as the album variable. An AlbumSong is also set as the song
        // variable, so the layout can read it with that type.
        binding.setAlbum(song);
        if (song instanceof AlbumSong) {
            binding.setSong(((AlbumSong) song));
        }
        binding.linkList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The load starts each time the view is created, and the finished task writes into
        // binding.
        new LinkLoadTask().execute(song.getUri());
        return binding.getRoot();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    private class LinkLoadTask extends AsyncTask<String, Void, List<SongAction>> {
        @Override
        protected List<SongAction> doInBackground(String... params) {
            String uri = params[0];
            // Same five-character swap as in Song.share: "http://x/song.html" becomes
            // "http://x/song_download.html".
            StringBuilder sb = new StringBuilder(50);
            // convert the link to the download page
            uri =  sb.append(uri)
                    .replace(sb.length() - 5, sb.length(), "_download.html")
                    .toString();
            List<SongAction> tempList;
            try {
                org.jsoup.nodes.Document doc = Jsoup.connect(uri)
                        .userAgent(Site.userAgent).get();
                // If #downloadlink2 is missing, get(0) throws, and the catch reports a failure.
                org.jsoup.select.Elements downloadLinksHTML = doc.select("#downloadlink2");
                // the code below manually matches all download links using regex pattern
                String html = downloadLinksHTML.get(0).html();
                tempList = new ArrayList<>(6);
                String anchorPattern = "<\\s*a href\\s*=\\s*(?:\"|')http:\\/\\/data[^>]*>(.*?)<\\s*?\\/\\s*?a\\s*?>";
                List<String> list = new ArrayList<>(8);
                Matcher m = Pattern.compile(anchorPattern).matcher(html);
                while (m.find()) {
                    list.add(m.group());
                }
                for (String downloadLink : list) {
                    // Each matched anchor is parsed on its own so jsoup can read its text and its
                    // href.
                    Element anchorDoc = Jsoup.parse(downloadLink);
                    Element anchor = anchorDoc.select("a").first();
                    // The label is the text after the first colon: "A: B" gives " B", with the
                    // space kept. Anchor text without a colon throws here and fails the whole
                    // load.
                    String label = anchor.text().split(":")[1];
                    String url = anchor.attr("href");
                    // Every action gets the dialog's video flag and loginRequired false.
                    tempList.add(new SongAction(label, url, song.getTitle(), song.getArtist(), video, false));
                }
            } catch (Exception e) {
                // Any exception, including layout mismatches, is logged and turned into a cancel,
                // so onCancelled shows the network-error toast.
                Log.wtf("CSNDownloader", e);
                cancel(true);
                // This list is returned only to satisfy the method; a cancelled task never reaches
                // onPostExecute.
                tempList = new ArrayList<>();
            }
            return tempList;
        }

        @Override
        protected void onPostExecute(List<SongAction> songActions) {
            super.onPostExecute(songActions);
            // An empty list is not treated as a failure here; the list just shows no rows.
            binding.linkList.setAdapter(new ActionAdapter(songActions, video));
            binding.progressBar.setVisibility(View.GONE);
            binding.linkList.setVisibility(View.VISIBLE);
            try {
                // If getDialog() returns null, the catch below swallows the NullPointerException,
                // and the sheet keeps its default height.
                SongActionDialog.this.getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        android.support.design.widget.BottomSheetDialog d = (android.support.design.widget.BottomSheetDialog) dialogInterface;
                        FrameLayout bottomSheet =
                                d.findViewById(R.id.design_bottom_sheet);
                        if (bottomSheet != null) {
                            // Opens the sheet fully instead of at its collapsed peek height once
                            // the dialog shows.
                            BottomSheetBehavior.from(bottomSheet)
                                    .setState(BottomSheetBehavior.STATE_EXPANDED);
                        }
                    }
                });
            } catch (NullPointerException e) {
                // ignored: there is no dialog to attach the listener to
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            try {
                Toast.makeText(getContext(),
                        R.string.msg_network_error, Toast.LENGTH_SHORT)
                        .show();
                // Only the progress bar is hidden on failure; the list keeps whatever visibility
                // the layout gives it.
                binding.progressBar
                        .setVisibility(View.GONE);
            } catch (NullPointerException e) {
                // ignored: the fragment is no longer attached
            }
        }
    }
}
