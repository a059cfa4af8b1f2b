/*
 * Connects the app to Firebase: it reads and writes the signed-in user's record under
 * PRODUCTION/users and keeps block lists, profile links, geofire locations and profile images in
 * step with that record. Every method is static, and they share state through User's static fields
 * (fbuser, user, AllProfiles, maxSearchDistance), so most calls expect the signed-in user to be
 * loaded first, as getUsersDetails does. Reads use single-value listeners whose callbacks hand
 * results to the caller's interface. Fan-out reads count answers with an AtomicInteger to tell
 * when every key has come back. The current user's record is written by updateUser, which first
 * fills missing defaults and then drops the geofire entry when the user has no profiles.
 */
package tormeno.com.au.link.Other.FBase;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;

import tormeno.com.au.link.Activities.BaseActivity;
import tormeno.com.au.link.Other.Dialogs.Dialogs;
import tormeno.com.au.link.Other.Interfaces.IAuthenticate;
import tormeno.com.au.link.Other.Interfaces.IBlock;
import tormeno.com.au.link.Other.Interfaces.ISearchUsers;
import tormeno.com.au.link.Other.Interfaces.IUpdateUserResponse;
import tormeno.com.au.link.Other.Models.MProfile;
import tormeno.com.au.link.Other.Models.MUser;
import tormeno.com.au.link.Other.Models.User;
import tormeno.com.au.link.R;

import com.firebase.geofire.GeoFire;
import com.firebase.geofire.GeoLocation;
import com.firebase.geofire.GeoQuery;
import com.firebase.geofire.GeoQueryEventListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

public class FBase {
    public static final String TAG = "FBase";
    /**
     * Root reference shared by the write methods. Each one reassigns it from FirebaseDatabase just
     * before writing, so no method depends on a value left by an earlier call.
     */
    public static DatabaseReference mDatabase;

    /**
     * Loads the signed-in user's record once into User.user, fills a missing name and photo
     * through updateUserAndFbUser, then calls authenticate.done. done is called once on each path:
     * after loading, after an error dialog, or straight away when no one is signed in. The name
     * argument only matters when no record exists yet.
     */
    public static void getUsersDetails(final Activity activity, final String name, final IAuthenticate authenticate) {

        // Refreshed here because the later steps read the uid and provider data from User.fbuser.
        User.fbuser = FirebaseAuth.getInstance().getCurrentUser();

        if (User.fbuser != null) {
            FirebaseDatabase.getInstance().getReference("PRODUCTION/users")
                    .child(User.fbuser.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // getValue gives null for a missing node, which sends updateUserAndFbUser into
                    // its branch that creates a new record.
                    User.user = dataSnapshot.getValue(MUser.class);
                    updateUserAndFbUser(name);
                    authenticate.done();
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // done still follows the dialog, so the caller is not left waiting after a
                    // failed read.
                    Dialogs.showMessage(activity, activity.getString(R.string.error_title), databaseError.getMessage(), true);
                    authenticate.done();
                }
            });

        } else {
            authenticate.done();
        }

    }

    /*
Updates the User object in the Firebase realtime datastore.
@param updateUserResponse, notified of success or failure.
 */
    public static void updateUser(final IUpdateUserResponse updateUserResponse) {
        // Success fires only when both User.user and User.fbuser are set after defaults are
        // filled; otherwise neither callback fires. An exception on the way is logged and reported
        // as Failed. The write is not awaited, so Success means the write was issued.
        try {

            // Fills defaults first. When User.user is null this creates and writes a new record,
            // which calls this method again; by then User.user is set, so the nested call takes
            // the other branch and goes no deeper.
            updateUserAndFbUser("");

            if (User.user != null && User.fbuser != null) {
                mDatabase = FirebaseDatabase.getInstance().getReference();
                mDatabase.child("PRODUCTION/users").child(User.fbuser.getUid()).setValue(User.user);
                updateUserResponse.Success();
            }

        } catch (Exception e) {
            Log.i(TAG, e.getMessage().toString());
            updateUserResponse.Failed();
        }
    }

    /**
     * Same write as above but without a callback. It also stamps fbKey with the auth uid, so the
     * stored record carries its own key. Exceptions are only logged.
     */
    public static void updateUser() {
        try {

            updateUserAndFbUser("");

            if (User.user != null && User.fbuser != null) {
                User.user.setFbKey(User.fbuser.getUid());
                mDatabase = FirebaseDatabase.getInstance().getReference();
                mDatabase.child("PRODUCTION/users").child(User.fbuser.getUid()).setValue(User.user);

                // Drops the user's geofire entry when they have no profiles, so nearby searches
                // stop finding them; when they have profiles this does nothing.
                removeLocationToGeofire(User.user.getFbKey());
            }
        } catch (Exception e) {
            Log.i(TAG, e.getMessage().toString());
        }
    }

    /**
     * Unlike the single reads elsewhere, this listener stays attached and fires on every later
     * change to the user's node. Each non-null snapshot replaces User.user and sends the
     * USER_UPDATED_BROADCAST intent with updated=true so open screens can refresh. A deleted
     * record leaves User.user as it was.
     */
    public static void userUpdateListener(final Activity activity) {
        if (User.fbuser != null) {
            FirebaseDatabase.getInstance().getReference("PRODUCTION/").child("users").child(User.fbuser.getUid()).addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot.getValue(MUser.class) != null) {
                        User.user = dataSnapshot.getValue(MUser.class);
                        Intent broadCast = new Intent("USER_UPDATED_BROADCAST");
                        broadCast.putExtra("updated", true);
                        activity.sendBroadcast(broadCast);
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
        }
    }

    /**
     * Fills a missing user record, or missing fields of an existing one, from the Firebase auth
     * user.
     */
    static void updateUserAndFbUser(String name) {

        if (User.user == null) {

            // The new record is keyed by the auth uid and is written at once through updateUser
            // below.
            User.user = new MUser();
            User.user.setFbKey(User.fbuser.getUid());

            User.fbuser = FirebaseAuth.getInstance().getCurrentUser();

            updateUserPhoto();

            // A non-empty name passed in from sign-in is used. Otherwise the record keeps its
            // unset name.
            if (!name.isEmpty()) {
                User.user.setName(name);
            } else {
                User.user.setName(User.user.getName());
            }

            // Both callbacks are empty because callers of this method do not wait on the write.
            updateUser(new IUpdateUserResponse() {
                @Override
                public void Success() {

                }

                @Override
                public void Failed() {

                }
            });

        } else {

            // An existing record with an empty name takes the auth display name.
            if (User.user.getName().isEmpty()) {
                User.user.setName(User.fbuser.getDisplayName());
            }

            updateUserPhoto();

        }
    }


    /**
     * Sets photoURL only when the user has no uploaded photo location, so this method does not
     * replace an uploaded picture. Provider entry 1 is tried before the auth user's own photo URL.
     * When neither has a photo, the URL becomes an empty string.
     */
    static void updateUserPhoto(){
        User.fbuser = FirebaseAuth.getInstance().getCurrentUser();

        if (User.fbuser != null) {

            if (User.user.getPhotoLocation() == null || User.user.getPhotoLocation().isEmpty()){

                String photoUrl = "";
                if (User.fbuser.getProviderData().get(1) != null && User.fbuser.getProviderData().get(1).getPhotoUrl() != null) {
                    photoUrl = User.fbuser.getProviderData().get(1).getPhotoUrl().toString();
                } else if (User.fbuser.getPhotoUrl() != null){
                    photoUrl = User.fbuser.getPhotoUrl().toString();
                }
                User.user.setPhotoURL(photoUrl);
            }
        }
    }

    /**
     * Adds fbKey to the block list when blocked is true and removes it otherwise. It then saves
     * the whole user and reports blocked with a null user list. A missing or empty list is
     * replaced by a new list holding only fbKey.
     */
    public static void blockUser(String fbKey, boolean blocked, IBlock block) {

        List<String> keys = User.user.getBlockList();

        if (keys != null) {
            if (keys.size() == 0) {
                keys = new ArrayList<>();
                keys.add(fbKey);
            } else {
                if (blocked) {
                    keys.add(fbKey);
                } else {
                    keys.remove(fbKey);
                }
            }
        } else {
            keys = new ArrayList<>();
            keys.add(fbKey);
        }

        User.user.setBlockList(keys);

        // The changed block list only reaches the database through this full-record write.
        updateUser();

        block.isBlocked(blocked, null);

    }


    /**
     * Fetches each key's user in parallel; the callback fires once every key has answered, with
     * the users found, so a missing user is left out. An empty key list calls back at once.
     */
    public static void getBlockedUsers(final List<String> userKeys, final IBlock block) {

        final List<MUser> blockedUsers = new ArrayList<>();
        final AtomicInteger answered = new AtomicInteger(0);

        // No return follows, but the loop below then runs zero times, so the callback still fires
        // once.
        if (userKeys.isEmpty()) {
            block.isBlocked(true, blockedUsers);
        }

        for (String key : userKeys) {

            FirebaseDatabase.getInstance().getReference("PRODUCTION/users")
                    .child(key).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    MUser bUser = dataSnapshot.getValue(MUser.class);

                    if (bUser != null){
                        blockedUsers.add(bUser);
                    }

                    // Every answer counts, found or not. With keys A, B and C where B is missing,
                    // the callback fires on the third answer with two users.
                    if (answered.incrementAndGet() == userKeys.size()) {
                        block.isBlocked(true, blockedUsers);
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // A failed read reports false with no list and is not counted as an answer.
                    block.isBlocked(false, null);
                }
            });
        }
    }


    /**
     * Loads the profile catalogue under SPINNERS and keeps it in User.AllProfiles sorted by key.
     * It then refreshes each of the current user's profiles from the catalogue entry with the same
     * title, ignoring case, and saves the result with updateUser. User.user must already be loaded
     * with a profile list.
     */
    public static void getProfiles() {

        FirebaseDatabase.getInstance().getReference("SPINNERS").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                GenericTypeIndicator<HashMap<String, MProfile>> type = new GenericTypeIndicator<HashMap<String, MProfile>>() {
                };
                HashMap<String, MProfile> keys = dataSnapshot.getValue(type);

                User.AllProfiles = new TreeMap<>(keys);

                for (MProfile p : User.user.getProfileList()) {

                    for (Map.Entry<String, MProfile> key : User.AllProfiles.entrySet()) {
                        MProfile profile = key.getValue();

                        // The match ignores case, so a user profile titled "abc" picks up the
                        // catalogue entry "ABC", including its spelling of the title.
                        if (profile != null && p.getTitle().toLowerCase().equals(profile.getTitle().toLowerCase())) {
                            p.setImageURL(profile.getImageURL());
                            p.setUrl(profile.getUrl());
                            p.setUri(profile.getUri());
                            p.setPackageName(profile.getPackageName());
                            p.setTitle(profile.getTitle());
                        }
                    }
                }

                updateUser();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }


    /**
     * Returns a new map that iterates its entries in ascending order of value, so the values must
     * be Comparable with each other. For example {a=3, b=1, c=2} iterates b, c, a.
     */
    static HashMap sortByValues(HashMap map) {
        List list = new LinkedList(map.entrySet());
        // Defined Custom Comparator here
        Collections.sort(list, new Comparator() {
            public int compare(Object o1, Object o2) {
                return ((Comparable) ((Map.Entry) (o1)).getValue())
                        .compareTo(((Map.Entry) (o2)).getValue());
            }
        });

        // Here I am copying the sorted list in HashMap
        // using LinkedHashMap to preserve the insertion order
        HashMap sortedHashMap = new LinkedHashMap();
        for (Iterator it = list.iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            sortedHashMap.put(entry.getKey(), entry.getValue());
        }
        return sortedHashMap;
    }

    /**
     * Appends the profile under a new push-generated key in PRODUCTION/profiles and leaves the
     * user record alone.
     */
    public static void addProfileToNewList(MProfile profile) {
        mDatabase = FirebaseDatabase.getInstance().getReference();
        mDatabase.child("PRODUCTION/profiles").push().setValue(profile);
    }

    /**
     * Removes userId's geofire location only when the current user has no profiles, and ignores
     * the result. User.user must be loaded.
     */
    public static void removeLocationToGeofire(String userId) {

        if (User.user.getProfileList() == null || User.user.getProfileList().size() == 0) {

            DatabaseReference ref = FirebaseDatabase.getInstance().getReference("PRODUCTION/geofire");
            GeoFire geoFire = new GeoFire(ref);
            geoFire.removeLocation(userId, new GeoFire.CompletionListener() {
                @Override
                public void onComplete(String key, DatabaseError error) {

                }
            });
        }
    }

    /**
     * Publishes the device position under the auth uid only for a loaded user with at least one
     * profile, so users without profiles stay out of geo searches. The outcome is only printed to
     * the console.
     */
    public static void addLocationToGeofire(final Location currentLocation) {

        if (User.user != null && User.user.getProfileList() != null && User.user.getProfileList().size() > 0) {

            DatabaseReference ref = FirebaseDatabase.getInstance().getReference("PRODUCTION/geofire");
            GeoFire geoFire = new GeoFire(ref);
            geoFire.setLocation(User.fbuser.getUid(), new GeoLocation(currentLocation.getLatitude(), currentLocation.getLongitude()), new GeoFire.CompletionListener() {
                @Override
                public void onComplete(String key, DatabaseError error) {
                    if (error != null) {
                        System.err.println("There was an error saving the location to GeoFire: " + error);
                    } else {
                        System.out.println("Location saved on server successfully!");
                    }
                }
            });
        }
    }

    /**
     * Reads the server's maximum search distance into User.maxSearchDistance and clamps the loaded
     * user's own distance to it. For example, 80 with a maximum of 50 becomes 50. The clamp
     * changes only the in-memory record, which is saved by the next updateUser.
     */
    public static void getMaxSearchDistance() {
        FirebaseDatabase.getInstance().getReference("PRODUCTION/search").child("distance").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                User.maxSearchDistance = dataSnapshot.getValue(Integer.class);

                if (User.user != null) {
                    if (User.user.getSearchDistance() > User.maxSearchDistance) {
                        User.user.setSearchDistance(User.maxSearchDistance);
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Resolves the keys stored under links/userKey/profileTitle into users. Done fires once every
     * key has answered, with the users found, or once per failed user read. An empty or missing
     * list calls Done with no users.
     */
    public static void searchForLinkedUsers(final String userKey, final String profileTitle, final ISearchUsers searchUsers) {


        final List<MUser> linkedUsers = new ArrayList<>();

        FirebaseDatabase.getInstance().getReference("PRODUCTION/links").child(userKey).child(profileTitle).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {


                GenericTypeIndicator<List<String>> type = new GenericTypeIndicator<List<String>>() {
                };
                // The links node holds a list of user keys. A missing node gives null, which goes
                // to the empty branch.
                final List<String> userKeys = dataSnapshot.getValue(type);
                final AtomicInteger answered = new AtomicInteger(0);

                if (userKeys != null && userKeys.size() > 0) {

                    for (String key : userKeys) {

                        FirebaseDatabase.getInstance().getReference("PRODUCTION/users").child(key).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot2) {

                                MUser user = dataSnapshot2.getValue(MUser.class);
                                if (user != null) {
                                    linkedUsers.add(user);
                                }

                                // Only successful reads are counted against the key count. With
                                // three keys that all exist, Done fires on the third answer with
                                // three users.
                                if (answered.incrementAndGet() == userKeys.size()) {
                                    searchUsers.Done(linkedUsers);
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                // Reports the users that have arrived so far, while the other
                                // reads may still call Done later.
                                searchUsers.Done(linkedUsers);
                            }
                        });
                    }
                } else {
                    searchUsers.Done(linkedUsers);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

                // When the links read itself fails, Done gets the empty list.
                searchUsers.Done(linkedUsers);
            }
        });
    }

    /**
     * Calls searchUsers.Done each time a profile answers, with the users linked on all profiles so
     * far, each user once; the last call holds them all.
     */
    public static void searchForAllLinkedUsers(MUser user, final ISearchUsers searchUsers) {

            // Keyed by fbKey, so a user linked on two profiles appears once. LinkedHashMap keeps
            // the order in which users were first seen, and a later put keeps that position.
            final Map<String, MUser> linkedUsers = new LinkedHashMap<>();
            // Each profile starts its own search. With two profiles Done is called at least twice,
            // and the second call holds the users of both.
            for (MProfile p : user.getProfileList()) {
                searchForLinkedUsers(user.getFbKey(), p.getTitle(), new ISearchUsers() {
                    @Override
                    public void Done(List<MUser> users) {
                        for (MUser u : users)
                            linkedUsers.put(u.getFbKey(), u);
                        searchUsers.Done(new ArrayList<>(linkedUsers.values()));
                    }
                });
            }

    }

    /**
     * Finds users whose geofire location lies within distanceKms of location and keeps those that
     * exist, are not hidden and have at least one profile. Keys for the current user and for
     * blocked users are dropped as they enter. Done fires once, after the query is ready and every
     * candidate has answered, or straight away on a query error.
     */
    public static void searchForUsers(Location location, int distanceKms, final ISearchUsers searchUsers) {
        final List<MUser> usersNearby = new ArrayList<>();
        final ArrayList<String> keysToSearch = new ArrayList<>();

        DatabaseReference ref = FirebaseDatabase.getInstance().getReference("PRODUCTION/geofire");

        GeoFire geoFire = new GeoFire(ref);

        final GeoQuery geoQuery = geoFire.queryAtLocation(new GeoLocation(location.getLatitude(), location.getLongitude()), distanceKms);

        geoQuery.addGeoQueryEventListener(new GeoQueryEventListener() {
            @Override
            public void onKeyEntered(String key, GeoLocation location) {

                /* Don't add user if blocked or the current user */
                if (!User.user.getBlockList().contains(key) && !User.user.getFbKey().equals(key)) {
                    // Candidate keys are collected while the query loads and are only read once it
                    // is ready.
                    keysToSearch.add(key);
                }
            }

            @Override
            public void onKeyExited(String key) {

            }

            @Override
            public void onKeyMoved(String key, GeoLocation location) {

            }

            @Override
            public void onGeoQueryReady() {

                // One answer per search: the query stops listening once it is ready.
                geoQuery.removeAllListeners();

                // The listeners were removed above, so keysToSearch no longer grows and its size
                // is a fixed target for the counter.
                if (keysToSearch.size() > 0) {

                    final AtomicInteger i = new AtomicInteger(0);

                    for (final String key : keysToSearch) {

                        getSearchUserDetails(key, new ISearchUsers() {
                            @Override
                            public void Done(List<MUser> users) {

                                if (users != null && users.size() != 0 && !users.get(0).isHidden() && users.get(0).getProfileList() != null && users.get(0).getProfileList().size() > 0) {
                                    usersNearby.add(users.get(0));
                                }

                                // Every answer counts, accepted or not, including failed reads
                                // that come back as null. With three keys where one user is
                                // hidden, Done fires on the third answer with two users.
                                i.incrementAndGet();

                                if (i.get() == keysToSearch.size()) {
                                    searchUsers.Done(usersNearby);
                                }
                            }
                        });
                    }

                } else {
                    searchUsers.Done(usersNearby);
                }

            }

            @Override
            public void onGeoQueryError(DatabaseError error) {

                geoQuery.removeAllListeners();
                searchUsers.Done(usersNearby);
            }
        });
    }

    /**
     * Reads one user and hands it over as a one-element list, the shape that searchForUsers
     * checks. A missing node gives a list holding null, and a failed read gives null instead of a
     * list.
     */
    static void getSearchUserDetails(final String key, final ISearchUsers USearch) {

        FirebaseDatabase.getInstance().getReference("PRODUCTION/users").child(key).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                MUser user = dataSnapshot.getValue(MUser.class);

                List<MUser> users = new ArrayList<>();
                users.add(user);
                USearch.Done(users);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

                USearch.Done(null);
            }
        });

    }

    /**
     * Records that the signed-in user linked userKey's profile. It reads the list of linking uids
     * under links/userKey/title and adds the current uid when it is absent. Only a new link is
     * written, so linking twice does not raise the count again. A missing list starts as a list of
     * one. Nothing happens when no one is signed in.
     */
    public static void updateLinks(final MProfile profile, final String userKey) {


        if (User.fbuser != null) {
            FirebaseDatabase.getInstance().getReference("PRODUCTION/links").child(userKey).child(profile.getTitle()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    GenericTypeIndicator<List<String>> type = new GenericTypeIndicator<List<String>>() {
                    };
                    List<String> keys = dataSnapshot.getValue(type);

                    if (keys != null && keys.size() > 0) {

                        if (!keys.contains(User.fbuser.getUid())) {
                            keys.add(User.fbuser.getUid());
                            updateProfileLinks(userKey, profile.getTitle(), keys);
                        }

                    } else {
                        keys = new ArrayList<>();
                        keys.add(User.fbuser.getUid());
                        updateProfileLinks(userKey, profile.getTitle(), keys);

                    }

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
        }
    }

    /**
     * Overwrites the links list. Only after that write succeeds does it raise the link count on
     * userKey's profiles with a matching title, ignoring case, by one, so 4 becomes 5. Only the
     * profileList child is written back, which leaves the rest of that user's record untouched.
     */
    static void updateProfileLinks(final String userKey, final String profileTitle, List<String> keys) {

        mDatabase = FirebaseDatabase.getInstance().getReference();
        mDatabase.child("PRODUCTION/links").child(userKey).child(profileTitle).setValue(keys).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {

                if (task.isSuccessful()) {

                    FirebaseDatabase.getInstance().getReference("PRODUCTION/users").child(userKey).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {

                            MUser user = dataSnapshot.getValue(MUser.class);

                            if (user.getProfileList() != null) {
                                for (MProfile p : user.getProfileList()) {
                                    if (p.getTitle().toLowerCase().equals(profileTitle.toLowerCase())) {

                                        p.setLinks(p.getLinks() + 1);
                                    }
                                }
                            }
                            mDatabase = FirebaseDatabase.getInstance().getReference();
                            mDatabase.child("PRODUCTION/users").child(userKey).child("profileList").setValue(user.getProfileList());

                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });

                }
            }
        });

    }

    /**
     * Writing null deletes the whole links node for this profile. The link counts in profileList
     * are left unchanged.
     */
    public static void removeProfileLinks(String userKey, String profileTitle) {

        mDatabase = FirebaseDatabase.getInstance().getReference();
        mDatabase.child("PRODUCTION/links").child(userKey).child(profileTitle).setValue(null);

    }

    /**
     * Uploads an image to userimages/<fbKey>/profile or /background under the file's last path
     * segment and shows progress while it runs. On success it stores the download URL and storage
     * path on the user, saves the user and deletes the previous image. On failure it only stops
     * progress and shows a message, leaving the user record as it was. The activity must be a
     * BaseActivity.
     */
    public static void uploadImage(final Activity activity, Uri file, final boolean profileImage) {

        ((BaseActivity) activity).showProgress();

        // Captured before the upload because the success handler overwrites the stored location
        // with the new path.
        final String oImageLocation;

        if (profileImage) {
            oImageLocation = User.user.getPhotoLocation();

        } else {
            oImageLocation = User.user.getBackgroundPhotoLocation();

        }

        final FirebaseStorage storage = FirebaseStorage.getInstance();

        StorageReference storageRef = storage.getReference();

        final StorageReference imageRef;
        if (profileImage) {
            imageRef = storageRef.child("userimages/" + User.user.getFbKey() + "/profile/" + file.getLastPathSegment());
        } else {
            imageRef = storageRef.child("userimages/" + User.user.getFbKey() + "/background/" + file.getLastPathSegment());
        }

        UploadTask uploadTask = imageRef.putFile(file);

        uploadTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                // Handle unsuccessful uploads
                ((BaseActivity) activity).stopProgress();
                Dialogs.showMessage(activity,"Oops!","There was an issue uploading your picture.", false);
            }
        }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                ((BaseActivity) activity).stopProgress();
                Uri downloadUrl = taskSnapshot.getDownloadUrl();

                String imageUrl = downloadUrl.toString();

                if (profileImage) {
                    User.user.setPhotoURL(imageUrl);
                    // The stored location is the storage path, which deleteImage later uses as a
                    // storage child path.
                    User.user.setPhotoLocation(imageRef.getPath());
                } else {
                    User.user.setBackgroundPhotoURL(imageUrl);
                    User.user.setBackgroundPhotoLocation(imageRef.getPath());
                }

                // The new URL and location are saved before the old file is deleted.
                FBase.updateUser();


                // Remove the previously stored image, if any
                if (oImageLocation != null && !oImageLocation.isEmpty()) {
                    deleteImage(storage, oImageLocation);
                }

                Dialogs.showMessage(activity,"Yay!","Your picture has been uploaded.", false);
            }
        });

    }

    /**
     * oImageLocation is a path relative to the storage root, as stored by uploadImage. Both
     * outcome listeners are empty, so a failed delete goes unreported.
     */
    public static void deleteImage(FirebaseStorage storage, String oImageLocation) {

        StorageReference delRef = storage.getReference().child(oImageLocation);

// Delete the file
        delRef.delete().addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
            }
        });
    }
}
