/*
 * Turns the AARs in the target folder, plus the app's own res and assets, into two resource apks
 * and matching R sources by driving the aapt2 command line. main runs in a fixed order. It unpacks
 * each AAR, has copyResources rewrite its res folder into a form this aapt2 accepts, compiles each
 * folder, and grows one link argument list, which runs once for the phone manifest and once,
 * copied and edited, for the watch manifest. The linked R.txt exists only after that link; Symbols
 * parses it and the AARs' own R.txt files, and writeR joins them into R classes. The target/aar
 * and target/aar-res folders are reused across runs.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The build's resource step, run by Maven (exec-maven-plugin) from the project root as
 * {@code java tools/AndroidResources.java target}. Maven puts no AAR on a class path, so this
 * unpacks each AAR that the build copied to target/aar-files (its classes.jar joins the class
 * paths); compiles the app's resources and the AARs' with Debian's aapt2 against Debian's
 * framework-res.apk; links them and the app's assets into target/resources.ap_, the apk that
 * Robolectric loads, with
 * the ids of src/main/res-ids.txt kept; and writes an R class for each R package of the app and
 * of the AARs into target/src-included.
 */
public class AndroidResources {
    /**
     * Given to every aapt2 link with -I, so resources may name framework ones without those being
     * packed into the output apk.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /** The R packages of the app's own code; all of them hold every resource, as the main one does. */
    static final List<String> APP_PACKAGES = List.of("at.calnoren.mobilepocket", "at.calnoren.common",
            "at.calnoren.bssbase", "at.calnoren.widget", "at.privatra.sdk.bluecodesdk", "at.privatra.sdk.bluetooth",
            "at.privatra.sdk.core", "at.privatra.sdk.token", "at.privatra.sdk.ui", "de.melterel.melterel_framework_lib");
    /**
     * Matches a whole macro definition on one line after any indent: group 1 is its name, group 2
     * its text, which can hold no '<'. copyResources uses it both to collect definitions and to
     * delete them.
     */
    static final Pattern MACRO = Pattern.compile("\\s*<macro name=\"([^\"]+)\">([^<]*)</macro>");
    static final Pattern MACRO_REF = Pattern.compile("@macro/(\\w+)");

    /**
     * Any failed aapt2 run or missing folder throws out of here, so the Maven step fails with
     * whatever was done so far left in target.
     */
    public static void main(String[] args) throws Exception {
        Path target = Path.of(args[0]);
        Path sources = target.resolve("src-included");
        Path compiled = target.resolve("res-compiled");
        Files.createDirectories(compiled);
        // The link command is built up in this list, and each compiled zip is added as -R below.
        // The same list is later copied for the watch apk. The R.txt written through
        // --output-text-symbols is where every R class takes its values from.
        List<String> link = new ArrayList<>(List.of("aapt2", "link", "-o", target.resolve("resources.ap_").toString(),
                "-I", FRAMEWORK, "--manifest", "src/main/AndroidManifest.xml", "--auto-add-overlay",
                "--stable-ids", "src/main/res-ids.txt", "--output-text-symbols", target.resolve("R.txt").toString()));
        // Keyed by R package in sorted order. Several AARs that declare the same package add their
        // R.txt files to one list, and writeR then merges them into one R class.
        Map<String, List<Path>> libraries = new TreeMap<>();
        try (Stream<Path> files = Files.list(target.resolve("aar-files"))) {
            // Sorted so that the -R order of the libraries, and with it which one wins a clash, is
            // the same on every run.
            for (Path file : files.sorted().toList()) {
                String name = file.getFileName().toString().replaceFirst("\\.aar$", "");
                Path dir = target.resolve("aar").resolve(name);
                // An AAR whose manifest is already there from an earlier run is not unzipped
                // again.
                if (!Files.exists(dir.resolve("AndroidManifest.xml"))) unzip(file, dir);
                // Group 1 is the first package attribute in the manifest.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                // Only an AAR with both a package and an R.txt gets an R class; one without them
                // still has its resources compiled below.
                if (m.find() && Files.exists(dir.resolve("R.txt"))) {
                    libraries.computeIfAbsent(m.group(1), k -> new ArrayList<>()).add(dir.resolve("R.txt"));
                }
                // The old support library's resources clash with androidx's, which stand under the same
                // names: its R classes are made below from its R.txt, with the androidx values.
                if (Files.isDirectory(dir.resolve("res")) && !name.startsWith("com.android.support.")) {
                    // aapt2 compiles a rewritten copy, not the AAR's res folder itself; see
                    // copyResources.
                    Path res = target.resolve("aar-res").resolve(name);
                    copyResources(dir.resolve("res"), res);
                    run("aapt2", "compile", "--dir", res.toString(), "-o", compiled.resolve(name + ".zip").toString());
                    link.add("-R");
                    link.add(compiled.resolve(name + ".zip").toString());
                }
            }
        }
        if (Files.isDirectory(Path.of("src/main/assets"))) {
            link.add("-A");
            link.add("src/main/assets");
        }
        run("aapt2", "compile", "--dir", "src/main/res", "-o", compiled.resolve("app.zip").toString());
        // In aapt2, -R inputs are overlays where the last conflicting resource wins, so the app's
        // zip, added after every library's, overrides them.
        link.add("-R");
        link.add(compiled.resolve("app.zip").toString());
        // The bundled HTML pages (terms, privacy, imprint, accessibility) go into the apk's assets.
        if (Files.isDirectory(Path.of("src/main/assets"))) {
            link.add("-A");
            link.add("src/main/assets");
        }
        // Writes target/resources.ap_ and target/R.txt; a failing aapt2 stops everything here
        // through run.
        run(link.toArray(new String[0]));
        // The watch app: the same resources under its own manifest (src/wear), for its Robolectric start.
        List<String> wear = new ArrayList<>(link);
        // Drops --output-text-symbols and the path after it, so the watch link leaves the app's
        // R.txt alone. indexOf finds each argument by its exact text.
        wear.subList(wear.indexOf("--output-text-symbols"), wear.indexOf("--output-text-symbols") + 2).clear();
        wear.set(wear.indexOf("src/main/AndroidManifest.xml"), "src/wear/AndroidManifest.xml");
        // Swaps the -o value, so the watch apk does not overwrite resources.ap_.
        wear.set(wear.indexOf(target.resolve("resources.ap_").toString()), target.resolve("wear-resources.ap_").toString());
        run(wear.toArray(new String[0]));

        // Read only after the link, because R.txt is its output; these are the values every R
        // class gets.
        Symbols all = Symbols.read(List.of(target.resolve("R.txt")));
        // Every app package gets every symbol of the linked apk, as final fields.
        for (String pkg : APP_PACKAGES) writeR(sources, pkg, all, all, true);
        for (Map.Entry<String, List<Path>> e : libraries.entrySet()) {
            // an R class that stands in src/main/java keeps its own values
            if (Files.exists(Path.of("src/main/java", e.getKey().replace('.', '/'), "R.java"))) continue;
            if (APP_PACKAGES.contains(e.getKey())) continue;
            // A library's R class lists only the symbols of its own R.txt files, valued as in the
            // linked apk.
            writeR(sources, e.getKey(), Symbols.read(e.getValue()), all, false);
        }
    }

    /**
     * Copies an AAR's res folder for aapt2 and Debian's API 29 framework: leaves out the folders for
     * API 30 and later, whose resources name framework resources that API 29 lacks (but the layouts,
     * which Glance's RemoteViews use from API 31 and which name none), and the
     * android:lStar attribute (API 31), and writes each macro (which this aapt2 does not know) into
     * the places that use it.
     */
    static void copyResources(Path from, Path to) throws IOException {
        // An existing copy is kept as it is; only the aapt2 compile in main runs again on a rerun.
        if (Files.exists(to)) return;
        Files.createDirectories(to);
        Map<String, String> macros = new HashMap<>();
        List<Path> files;
        try (Stream<Path> walk = Files.walk(from)) {
            files = walk.filter(Files::isRegularFile).toList();
        }
        // The first pass gathers macros from every values folder, even those the second pass
        // leaves out. A name defined twice keeps the definition read last.
        for (Path f : files) {
            if (f.getParent().getFileName().toString().startsWith("values")) {
                Matcher m = MACRO.matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2));
            }
        }
        for (Path f : files) {
            String folder = f.getParent().getFileName().toString();
            // For example, values-v31 and drawable-v30-night are left out, while values-v21 and
            // layout-v31 are kept. v4 or v28 do not match, since the pattern needs 30 to 99 or at
            // least three digits.
            if (folder.matches(".*-v([3-9]\\d|\\d{3,})(-.*)?") && !folder.startsWith("layout-")) continue;
            Path out = to.resolve(from.relativize(f).toString());
            Files.createDirectories(out.getParent());
            // Files other than XML are copied byte for byte.
            if (!f.toString().endsWith(".xml")) {
                Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
                continue;
            }
            // The macro definitions themselves are removed from the copy.
            String text = MACRO.matcher(Files.readString(f)).replaceAll("").replace("<attr name=\"android:lStar\"/>", "");
            Matcher ref = MACRO_REF.matcher(text);
            // Each reference is replaced and the search then starts again over the new text, since
            // the replacement shifts the offsets. An inserted value that holds @macro/ further in
            // is resolved on a later pass.
            while (ref.find()) {
                // A macro whose whole value is another @macro/ reference is followed down the
                // chain; 7 is the length of "@macro/".
                String value = macros.get(ref.group(1));
                while (value.startsWith("@macro/")) value = macros.get(value.substring(7));
                text = text.substring(0, ref.start()) + value + text.substring(ref.end());
                ref = MACRO_REF.matcher(text);
            }
            Files.writeString(out, text);
        }
    }

    /** The symbols of an R.txt: plain ids by "type name", and each styleable with its attributes. */
    static class Symbols {
        /**
         * Keyed by type and name, such as "attr colorPrimary", because one name can exist under
         * several types.
         */
        final Map<String, Integer> ids = new LinkedHashMap<>();
        /**
         * Styleable arrays by name, with their ids in the order the R.txt lists them.
         */
        final Map<String, int[]> arrays = new LinkedHashMap<>();
        /**
         * For each styleable, its attributes' names (the part after the styleable name and
         * underscore) and their indices into its array.
         */
        final Map<String, Map<String, Integer>> indices = new LinkedHashMap<>();

        /**
         * Reads lines such as "int type name value" or "int[] styleable name { values }". Several
         * files are merged, and a later file overwrites an equal key.
         */
        static Symbols read(List<Path> files) throws IOException {
            Symbols s = new Symbols();
            for (Path file : files) {
                for (String line : Files.readAllLines(file)) {
                    // The limit of four keeps the whole brace list of an int[] line in p[3].
                    String[] p = line.split(" ", 4);
                    // Blank or short lines are skipped.
                    if (p.length < 4) continue;
                    if (p[0].equals("int[]")) {
                        // An empty list "{ }" gives a zero-length array.
                        String body = p[3].replaceAll("[{}\\s]", "");
                        s.arrays.put(p[2], body.isEmpty() ? new int[0]
                                : Stream.of(body.split(",")).mapToInt(v -> Integer.decode(v)).toArray());
                    } else if (p[1].equals("styleable")) {
                        // Only arrays already read count as prefixes, so each int[] line has to
                        // come before its index lines.
                        int cut = longestPrefix(s.arrays.keySet(), p[2]);
                        String parent = p[2].substring(0, cut);
                        s.indices.computeIfAbsent(parent, k -> new LinkedHashMap<>()).put(p[2].substring(cut + 1), Integer.decode(p[3]));
                    } else {
                        s.ids.put(p[1] + " " + p[2], Integer.decode(p[3]));
                    }
                }
            }
            return s;
        }

        /**
         * Returns the length of the longest styleable name that, followed by an underscore, starts
         * field. With arrays Foo and Foo_Bar, the field Foo_Bar_baz gives 7, so the attribute is
         * baz. When no name matches, it falls back to the last underscore.
         */
        static int longestPrefix(Iterable<String> names, String field) {
            int best = field.lastIndexOf('_');
            int len = 0;
            for (String n : names) {
                if (n.length() > len && field.startsWith(n + "_")) len = n.length();
            }
            return len > 0 ? len : best;
        }
    }

    /**
     * Writes pkg.R with the symbols of own, valued as the linked app has them. A styleable's
     * attributes get the app's attr ids, framework attributes (android_*) keep theirs, sorted by id
     * as aapt sorts them.
     */
    static void writeR(Path sources, String pkg, Symbols own, Symbols all, boolean constant) throws IOException {
        // The app's packages get constant fields. Library fields stay non-final, so code compiled
        // against them reads the fields instead of inlining their values.
        String mod = constant ? "public static final " : "public static ";
        // A TreeMap, so the nested classes come out in name order; the fields keep the order of
        // own.
        Map<String, StringBuilder> classes = new TreeMap<>();
        for (Map.Entry<String, Integer> e : own.ids.entrySet()) {
            String[] tn = e.getKey().split(" ");
            // A symbol that own names but the linked apk lacks is written as 0.
            Integer value = all.ids.get(e.getKey());
            classes.computeIfAbsent(tn[0], k -> new StringBuilder())
                    .append("    ").append(mod).append("int ").append(tn[1]).append(" = 0x")
                    .append(Integer.toHexString(value == null ? 0 : value)).append(";\n");
        }
        StringBuilder styleable = new StringBuilder();
        for (Map.Entry<String, int[]> e : own.arrays.entrySet()) {
            Map<String, Integer> attrs = own.indices.getOrDefault(e.getKey(), Map.of());
            List<Map.Entry<String, Integer>> sorted = new ArrayList<>();
            for (Map.Entry<String, Integer> a : attrs.entrySet()) {
                // A framework attribute keeps the id the library's own array holds at its index.
                // Any other attribute takes the app's attr id, or 0 when the linked apk has none.
                Integer id = a.getKey().startsWith("android_") ? Integer.valueOf(e.getValue()[a.getValue()])
                        : all.ids.get("attr " + a.getKey());
                sorted.add(Map.entry(a.getKey(), id == null ? 0 : id));
            }
            // Compared unsigned, so an id with its top bit set sorts after the others instead of
            // first.
            sorted.sort(Map.Entry.comparingByValue(Integer::compareUnsigned));
            styleable.append("    ").append(mod).append("int[] ").append(e.getKey()).append(" = {");
            for (int i = 0; i < sorted.size(); i++) {
                styleable.append(i == 0 ? " 0x" : ", 0x").append(Integer.toHexString(sorted.get(i).getValue()));
            }
            styleable.append(" };\n");
            // Index constants are numbered by position in the sorted array, not by the R.txt
            // indices, so they match the array just written.
            for (int i = 0; i < sorted.size(); i++) {
                styleable.append("    ").append(mod).append("int ").append(e.getKey()).append('_')
                        .append(sorted.get(i).getKey()).append(" = ").append(i).append(";\n");
            }
        }
        // A package with no styleables gets no styleable class.
        if (styleable.length() > 0) classes.put("styleable", styleable);
        StringBuilder out = new StringBuilder("/* Made by tools/AndroidResources.java. */\npackage ").append(pkg).append(";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> c : classes.entrySet()) {
            out.append("  public static final class ").append(c.getKey()).append(" {\n").append(c.getValue()).append("  }\n");
        }
        // Goes to sources/<package path>/R.java, replacing whatever an earlier run wrote there.
        Path file = sources.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, out.append("}\n"));
    }

    static void unzip(Path file, Path dir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(file))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                // Normalized, so an entry such as ../x that would land outside dir is skipped.
                Path out = dir.resolve(e.getName()).normalize();
                if (!out.startsWith(dir) || e.isDirectory()) continue;
                Files.createDirectories(out.getParent());
                // ZipInputStream stops reading at the end of the current entry, so this copies
                // just that entry.
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void run(String... command) throws IOException, InterruptedException {
        // inheritIO sends aapt2's output to this process's console. A nonzero exit ends the build
        // with an IOException that names the command.
        Process p = new ProcessBuilder(command).inheritIO().start();
        if (p.waitFor() != 0) throw new IOException("failed: " + String.join(" ", command));
    }
}
