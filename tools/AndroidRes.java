import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Android resources for a plain-Maven build (no Gradle, no Android SDK), run with the JDK's
 * single-file source launcher by exec-maven-plugin in the generate-sources phase:
 *
 *   java tools/AndroidRes.java basedir=DIR buildDir=DIR [aapt=aapt] [frameworkRes=APK]
 *        [androidAll=JAR] [maxApi=N] [allowDuplicateClasses=false] [verbose=false]
 *
 * androidAll: org.robolectric:android-all's jar; the public ids in its android.R that Debian's
 *   framework-res.apk (Android 10) lacks go into target/android/framework-supplement.apk, given
 *   to aapt as a second -I (android:attr/lStar of androidx.core 1.7+, @android:color/system_*).
 * maxApi: leave out AAR res folders qualified -vN with N above it (default: keep all).
 *
 * Input, made earlier in the same phase by maven-dependency-plugin:
 *   target/aar/main/  copy-dependencies, includeScope runtime, useRepositoryLayout (the app's AARs)
 *   target/aar/all/   copy-dependencies, includeScope test, useRepositoryLayout (also test AARs)
 *   target/aar/tree.txt  dependency:tree, verbose, scope runtime (orders the res folders)
 * Output:
 *   target/classes/       classes.jar and libs/*.jar of every main AAR, unpacked (Maven puts no
 *                         AAR on a class path; target/classes is on every class path)
 *   target/test-classes/  the same for AARs that only the tests bring (androidx.test:monitor)
 *   target/generated-sources/r/   R.java of the app package and of every AAR's package
 *   target/android/resources.ap_  aapt's resource apk (resources.arsc, res/, manifest)
 *   target/android/R.txt, target/android/aapt-command.txt
 *   target/test-classes/com/android/tools/test_config.properties  read by Robolectric
 */
public class AndroidRes {
  static Path base, build;
  static String aapt = "aapt";
  static Path frameworkRes = Paths.get("/usr/share/android-framework-res/framework-res.apk");
  static int maxApi = 99; // drop res folders -vNN above this (0 or 99: keep all)
  static Path androidAll; // org.robolectric:android-all jar: its android.R lists the newer framework ids
  static boolean verbose = false;
  static boolean allowDuplicateClasses = false;
  static final Map<String, String> classOwner = new HashMap<>();
  static final Set<String> duplicates = new TreeSet<>();

  public static void main(String[] args) throws Exception {
    Map<String, String> a = new HashMap<>();
    for (String s : args) {
      int i = s.indexOf('=');
      if (i > 0) a.put(s.substring(0, i), s.substring(i + 1));
    }
    base = Paths.get(a.getOrDefault("basedir", ".")).toAbsolutePath();
    build = Paths.get(a.getOrDefault("buildDir", base.resolve("target").toString())).toAbsolutePath();
    aapt = a.getOrDefault("aapt", aapt);
    if (a.containsKey("frameworkRes")) frameworkRes = Paths.get(a.get("frameworkRes"));
    if (a.containsKey("maxApi") && !a.get("maxApi").isBlank()) maxApi = Integer.parseInt(a.get("maxApi"));
    if (a.containsKey("androidAll") && !a.get("androidAll").isBlank()) androidAll = Paths.get(a.get("androidAll"));
    verbose = Boolean.parseBoolean(a.getOrDefault("verbose", "false"));
    allowDuplicateClasses = Boolean.parseBoolean(a.getOrDefault("allowDuplicateClasses", "false"));
    Path manifest = Paths.get(a.getOrDefault("manifest", base.resolve("src/main/AndroidManifest.xml").toString()));
    Path appRes = Paths.get(a.getOrDefault("res", base.resolve("src/main/res").toString()));
    Path appAssets = Paths.get(a.getOrDefault("assets", base.resolve("src/main/assets").toString()));

    try {
      new ProcessBuilder(aapt, "version").redirectErrorStream(true).start().waitFor();
    } catch (IOException e) {
      fail("cannot run '" + aapt + "': install Debian's packages: apt-get install aapt android-framework-res");
    }
    if (!Files.isRegularFile(frameworkRes)) {
      fail(frameworkRes + " is missing: install Debian's packages aapt and android-framework-res");
    }

    Path aarMain = build.resolve("aar/main"), aarAll = build.resolve("aar/all");
    Path unpacked = build.resolve("aar/unpacked"), fixedRes = build.resolve("aar/res");
    Path classes = build.resolve("classes"), testClasses = build.resolve("test-classes");
    Path gen = build.resolve("generated-sources/r"), out = build.resolve("android");
    deleteTree(unpacked);
    deleteTree(fixedRes);
    deleteTree(gen);
    for (Path p : List.of(unpacked, fixedRes, classes, testClasses, gen, out)) Files.createDirectories(p);

    // 1. unpack every AAR; its classes go onto the class path. The files that the last run put
    //    into target/classes and target/test-classes are removed first (a changed version).
    Path extractedList = build.resolve("aar/extracted-files.txt");
    if (Files.exists(extractedList)) {
      for (String f : Files.readAllLines(extractedList)) Files.deleteIfExists(Paths.get(f));
    }
    List<String> extracted = new ArrayList<>();
    Map<String, Path> mainAars = new LinkedHashMap<>(); // groupId:artifactId -> unpacked folder
    List<Path> aarFiles;
    try (Stream<Path> s = Files.exists(aarAll) ? Files.walk(aarAll) : Stream.empty()) {
      aarFiles = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
    }
    for (Path aar : aarFiles) {
      Path rel = aarAll.relativize(aar); // group/path/artifactId/version/artifactId-version.aar
      int n = rel.getNameCount();
      String artifact = rel.getName(n - 3).toString();
      String group = rel.subpath(0, n - 3).toString().replace(File.separatorChar, '.');
      String id = group + ":" + artifact;
      Path dest = unpacked.resolve(group + "+" + artifact);
      unzip(aar, dest, name -> true);
      boolean main = Files.exists(aarMain.resolve(rel));
      if (main) mainAars.put(id, dest);
      Path target = main ? classes : testClasses;
      List<Path> jars = new ArrayList<>();
      if (Files.exists(dest.resolve("classes.jar"))) jars.add(dest.resolve("classes.jar"));
      if (Files.isDirectory(dest.resolve("libs"))) {
        try (Stream<Path> s = Files.list(dest.resolve("libs"))) {
          s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
        }
      }
      for (Path jar : jars) {
        unzip(jar, target, name -> {
          if (name.equals("META-INF/MANIFEST.MF") || name.matches("META-INF/[^/]*\\.(SF|RSA|DSA|EC)")) return false;
          if (leftOut(name)) return false;
          if (name.endsWith(".class")) {
            String prev = classOwner.putIfAbsent(target + "!" + name, id);
            if (prev != null && !prev.equals(id)) duplicates.add(prev + " / " + id);
          }
          if (!name.endsWith("/")) extracted.add(target.resolve(name).normalize().toString());
          return true;
        });
      }
    }

    Files.write(extractedList, extracted);
    if (!duplicates.isEmpty()) {
      // e.g. androidx.core:core-ktx 1.13 beside core 1.19, or savedstate 1.2 beside
      // savedstate-android 1.4: pin both to one version in dependencyManagement
      String msg = "the same classes come from two AARs (pin one version): " + duplicates;
      if (allowDuplicateClasses) System.out.println("AndroidRes: WARNING: " + msg);
      else fail(msg + " (or pass allowDuplicateClasses=true)");
    }

    // 2. order: a library before the libraries it depends on (aapt: left-most -S wins)
    List<String> order = new ArrayList<>();
    Path tree = build.resolve("aar/tree.txt");
    if (Files.exists(tree)) order.addAll(topoOrder(Files.readAllLines(tree)));
    List<String> ids = new ArrayList<>();
    for (String id : order) if (mainAars.containsKey(id) && !ids.contains(id)) ids.add(id);
    mainAars.keySet().stream().sorted().filter(id -> !ids.contains(id)).forEach(ids::add);

    // 3. framework resources newer than Debian's framework-res.apk (Android 10, API 29), e.g.
    //    android:attr/lStar that androidx.core 1.7+ names: a small extra "android" package with
    //    the same public ids as android-all's android.R, given to aapt as a second -I
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
        "--no-version-vectors", "-M", manifest.toString(), "-I", frameworkRes.toString()));
    if (androidAll != null) {
      Path supplement = frameworkSupplement(out);
      if (supplement != null) cmd.addAll(List.of("-I", supplement.toString()));
    }

    // 4. copy each AAR's res, rewritten where Debian's aapt (Android 10's aapt 1) needs it
    if (Files.isDirectory(appRes)) cmd.addAll(List.of("-S", appRes.toString()));
    LinkedHashSet<String> packages = new LinkedHashSet<>();
    Stats stats = new Stats();
    // aapt2 macros (<macro name="x">value</macro>, used as @macro/x) are expanded in place
    for (String id : ids) collectMacros(mainAars.get(id).resolve("res"), stats.macros);
    for (String id : ids) {
      Path dir = mainAars.get(id);
      String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
      Path rTxt = dir.resolve("R.txt");
      if (pkg != null && Files.exists(rTxt) && Files.size(rTxt) > 0) packages.add(pkg);
      Path res = dir.resolve("res");
      if (Files.isDirectory(res) && hasFiles(res)) {
        Path dst = fixedRes.resolve(dir.getFileName());
        if (copyRes(res, dst, stats)) cmd.addAll(List.of("-S", dst.toString()));
      }
    }
    // aapt 1 rejects a reference @id/x that comes before its @+id/x in the same file (aapt2
    // allows it): declare every @+id of the AARs as <item type="id"> in one more res folder
    if (!stats.plusIds.isEmpty()) {
      Path idsXml = fixedRes.resolve("_declared-ids/values/ids.xml");
      Files.createDirectories(idsXml.getParent());
      StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
      for (String id : new TreeSet<>(stats.plusIds)) sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
      Files.writeString(idsXml, sb.append("</resources>\n").toString());
      cmd.addAll(List.of("-S", fixedRes.resolve("_declared-ids").toString()));
    }
    String appPackage = manifestPackage(manifest);
    packages.remove(appPackage);
    if (!packages.isEmpty()) cmd.addAll(List.of("--extra-packages", String.join(":", packages)));
    if (Files.isDirectory(appAssets)) cmd.addAll(List.of("-A", appAssets.toString()));
    Path apk = out.resolve("resources.ap_");
    cmd.addAll(List.of("-J", gen.toString(), "--output-text-symbols", out.toString(), "-F", apk.toString()));
    Files.writeString(out.resolve("aapt-command.txt"), String.join(" \\\n  ", cmd) + "\n");

    Process p;
    try {
      p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    } catch (IOException e) {
      fail("cannot run '" + aapt + "' (" + e.getMessage() + "): apt-get install aapt android-framework-res");
      return;
    }
    String log = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    int rc = p.waitFor();
    if (verbose || rc != 0) System.out.print(log);
    if (rc != 0) fail("aapt failed (exit " + rc + "); command in " + out.resolve("aapt-command.txt"));

    // 5. Robolectric reads com/android/tools/test_config.properties from the test class path
    Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(cfg.getParent());
    Properties props = new Properties();
    props.setProperty("android_merged_manifest", manifest.toString());
    props.setProperty("android_resource_apk", apk.toString()); // assets (-A) are inside it
    props.setProperty("android_custom_package", appPackage);
    try (Writer w = Files.newBufferedWriter(cfg)) {
      props.store(w, "written by tools/AndroidRes.java");
    }
    System.out.println("AndroidRes: R for " + appPackage + " and " + packages.size() + " AAR packages; "
        + ids.size() + " AARs; res rewritten: " + stats);
  }

  /** Builds target/android/framework-supplement.apk; null if nothing is missing. */
  static Path frameworkSupplement(Path out) throws Exception {
    // public resources of framework-res.apk, by type/name (names with '.' as in android.R: '_')
    Set<String> have = new HashSet<>();
    Set<Integer> haveIds = new HashSet<>();
    Process dump = new ProcessBuilder(aapt, "dump", "resources", frameworkRes.toString())
        .redirectError(ProcessBuilder.Redirect.DISCARD).start();
    Pattern spec = Pattern.compile("spec resource 0x([0-9a-f]+) android:([a-z-]+)/(\\S+): flags=0x([0-9a-f]+)");
    try (BufferedReader r = new BufferedReader(new InputStreamReader(dump.getInputStream(), StandardCharsets.UTF_8))) {
      for (String line; (line = r.readLine()) != null; ) {
        Matcher m = spec.matcher(line);
        if (!m.find() || (Long.parseLong(m.group(4), 16) & 0x40000000L) == 0) continue; // public only
        haveIds.add((int) Long.parseLong(m.group(1), 16));
        have.add(m.group(2) + "/" + m.group(3).replace('.', '_'));
      }
    }
    dump.waitFor();
    if (have.isEmpty()) fail("could not list the resources of " + frameworkRes);

    // what android-all's android.R has beyond that: value-type resources only
    Map<String, String> decl = Map.of(
        "attr", "<attr name=\"%s\"/>",
        "color", "<color name=\"%s\">#00000000</color>",
        "bool", "<bool name=\"%s\">false</bool>",
        "dimen", "<dimen name=\"%s\">0dp</dimen>",
        "integer", "<integer name=\"%s\">0</integer>",
        "string", "<string name=\"%s\"></string>",
        "id", "<item type=\"id\" name=\"%s\"/>",
        "array", "<array name=\"%s\"/>",
        "drawable", "<drawable name=\"%s\">#00000000</drawable>",
        "fraction", "<item type=\"fraction\" name=\"%s\">0%%</item>");
    StringBuilder values = new StringBuilder(), pub = new StringBuilder();
    int n = 0;
    try (java.net.URLClassLoader cl = new java.net.URLClassLoader(new java.net.URL[] {androidAll.toUri().toURL()}, null)) {
      for (String type : new TreeSet<>(decl.keySet())) {
        Class<?> c;
        try {
          c = Class.forName("android.R$" + type, false, cl);
        } catch (ClassNotFoundException e) {
          continue;
        }
        List<java.lang.reflect.Field> fields = new ArrayList<>(List.of(c.getFields()));
        fields.sort(Comparator.comparing(java.lang.reflect.Field::getName));
        // the type byte most ids of this class share; staged ids (type 0xb7...) are left out
        Map<Integer, Integer> typeBytes = new HashMap<>();
        for (java.lang.reflect.Field f : fields) {
          if (f.getType() == int.class && java.lang.reflect.Modifier.isFinal(f.getModifiers())) {
            typeBytes.merge((f.getInt(null) >>> 16) & 0xff, 1, Integer::sum);
          }
        }
        int typeByte = typeBytes.entrySet().stream().max(Map.Entry.comparingByValue()).map(Map.Entry::getKey).orElse(-1);
        for (java.lang.reflect.Field f : fields) {
          int mod = f.getModifiers();
          // flagged (not yet final) APIs are non-final fields with ids outside the package
          if (f.getType() != int.class || !java.lang.reflect.Modifier.isStatic(mod)
              || !java.lang.reflect.Modifier.isFinal(mod)) continue;
          int id = f.getInt(null);
          if ((id >>> 24) != 0x01 || ((id >>> 16) & 0xff) != typeByte) continue;
          if (have.contains(type + "/" + f.getName()) || haveIds.contains(id)) continue;
          values.append("  ").append(String.format(decl.get(type), f.getName())).append('\n');
          pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, f.getName(), id));
          n++;
        }
      }
    }
    if (n == 0) return null;
    Path dir = build.resolve("aar/framework-supplement");
    deleteTree(dir);
    Files.createDirectories(dir.resolve("res/values"));
    Files.writeString(dir.resolve("AndroidManifest.xml"),
        "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
    Files.writeString(dir.resolve("res/values/values.xml"),
        "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n" + values + pub + "</resources>\n");
    Path apk = out.resolve("framework-supplement.apk");
    // -x: package id 0x01, as the framework's
    List<String> cmd = List.of(aapt, "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
        "-S", dir.resolve("res").toString(), "-F", apk.toString());
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String log = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    if (p.waitFor() != 0) {
      System.out.print(log);
      fail("aapt failed on the framework supplement: " + String.join(" ", cmd));
    }
    System.out.println("AndroidRes: " + n + " framework resources newer than " + frameworkRes.getFileName()
        + " taken from " + androidAll.getFileName());
    return apk;
  }

  static final class Stats {
    int idTags, fractionDimens, androidAttrFormats, duplicateAttrs, droppedElements, droppedDirs;
    final Set<String> plusIds = new HashSet<>();
    final Map<String, String> macros = new HashMap<>();
    int macroUses;
    public String toString() {
      return idTags + " <id> tags, " + fractionDimens + " fraction dimens, " + androidAttrFormats + " android: attr formats, " + duplicateAttrs
          + " duplicate attrs, " + droppedElements + " aapt2-only elements, " + droppedDirs
          + " folders above API " + maxApi + ", " + plusIds.size() + " @+id declared, " + macroUses + " @macro uses expanded";
    }
  }

  static final Pattern PLUS_ID = Pattern.compile("\"@\\+id/([A-Za-z0-9_.]+)\"");
  static final Pattern API_QUALIFIER = Pattern.compile("(?:^|-)v(\\d+)$");

  /** Copies one AAR's res folder, fixing what aapt 1 rejects. Returns false if nothing is left. */
  static boolean copyRes(Path src, Path dst, Stats stats) throws Exception {
    boolean any = false;
    List<Path> dirs;
    try (Stream<Path> s = Files.list(src)) {
      dirs = s.filter(Files::isDirectory).sorted().collect(Collectors.toList());
    }
    for (Path dir : dirs) {
      String name = dir.getFileName().toString();
      Matcher m = API_QUALIFIER.matcher(name);
      if (m.find() && Integer.parseInt(m.group(1)) > maxApi) {
        // e.g. values-v31: it names framework resources that Android 10's framework-res lacks
        stats.droppedDirs++;
        continue;
      }
      Path out = dst.resolve(name);
      Files.createDirectories(out);
      List<Path> files;
      try (Stream<Path> s = Files.list(dir)) {
        files = s.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
      }
      for (Path f : files) {
        Path o = out.resolve(f.getFileName().toString());
        if (!f.toString().endsWith(".xml")) {
          Files.copy(f, o, StandardCopyOption.REPLACE_EXISTING);
          any = true;
          continue;
        }
        String text = Files.readString(f);
        if (text.contains("@macro/")) {
          text = expandMacros(text, stats);
        }
        if (name.startsWith("values")) {
          fixValues(text, f, o, stats);
        } else {
          Files.writeString(o, text);
          Matcher im = PLUS_ID.matcher(text);
          while (im.find()) stats.plusIds.add(im.group(1));
        }
        any = true;
      }
    }
    return any;
  }

  static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");

  static void collectMacros(Path res, Map<String, String> macros) throws Exception {
    if (!Files.isDirectory(res)) return;
    List<Path> files;
    try (Stream<Path> s = Files.walk(res)) {
      files = s.filter(p -> p.getParent().getFileName().toString().startsWith("values")
          && p.toString().endsWith(".xml")).sorted().collect(Collectors.toList());
    }
    for (Path p : files) {
      String text = Files.readString(p);
      if (!text.contains("<macro")) continue;
      Document doc = parse(text, p);
      NodeList list = doc.getDocumentElement().getElementsByTagName("macro");
      for (int i = 0; i < list.getLength(); i++) {
        Element e = (Element) list.item(i);
        macros.putIfAbsent(e.getAttribute("name"), e.getTextContent().trim());
      }
    }
  }

  static String expandMacros(String text, Stats stats) {
    for (int round = 0; round < 10 && text.contains("@macro/"); round++) {
      Matcher m = MACRO_REF.matcher(text);
      StringBuilder sb = new StringBuilder();
      while (m.find()) {
        String v = stats.macros.get(m.group(1));
        if (v == null) fail("undefined @macro/" + m.group(1));
        stats.macroUses++;
        m.appendReplacement(sb, Matcher.quoteReplacement(v));
      }
      m.appendTail(sb);
      text = sb.toString();
    }
    return text;
  }

  static Document parse(String text, Path origin) throws Exception {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(false);
    org.xml.sax.InputSource src = new org.xml.sax.InputSource(new StringReader(text));
    src.setSystemId(origin.toUri().toString());
    return f.newDocumentBuilder().parse(src);
  }

  static void fixValues(String text, Path in, Path out, Stats stats) throws Exception {
    Document doc = parse(text, in);
    Element root = doc.getDocumentElement();
    boolean changed = false;
    for (Node n = root.getFirstChild(); n != null; ) {
      Node next = n.getNextSibling();
      if (n instanceof Element) {
        Element e = (Element) n;
        switch (e.getTagName()) {
          case "id": { // aapt2 shorthand; aapt 1 knows <item type="id">
            Element item = doc.createElement("item");
            item.setAttribute("type", "id");
            item.setAttribute("name", e.getAttribute("name"));
            root.replaceChild(item, e);
            stats.idTags++;
            changed = true;
            break;
          }
          case "font": { // aapt 1: "Found tag font where item is expected" (places 6.x)
            Element item = doc.createElement("item");
            item.setAttribute("type", "font");
            item.setAttribute("name", e.getAttribute("name"));
            item.setTextContent(e.getTextContent().trim());
            root.replaceChild(item, e);
            changed = true;
            break;
          }
          case "macro": case "overlayable": case "staging-public-group":
          case "staging-public-group-final": case "public-group": {
            root.removeChild(e);
            stats.droppedElements++;
            changed = true;
            break;
          }
          case "dimen": { // aapt 1: "Fraction types not allowed" in <dimen>30%</dimen>
            String v = e.getTextContent().trim();
            if (v.endsWith("%") || v.endsWith("%p")) {
              Element item = doc.createElement("item");
              item.setAttribute("type", "dimen");
              item.setAttribute("name", e.getAttribute("name"));
              item.setAttribute("format", "fraction");
              item.setTextContent(v);
              root.replaceChild(item, e);
              stats.fractionDimens++;
              changed = true;
            }
            break;
          }
          case "declare-styleable": {
            Set<String> seen = new HashSet<>();
            for (Node c = e.getFirstChild(); c != null; ) {
              Node cn = c.getNextSibling();
              if (c instanceof Element && ((Element) c).getTagName().equals("attr")) {
                Element attr = (Element) c;
                String an = attr.getAttribute("name");
                if (!seen.add(an)) { // aapt 1: "Attribute ... has already been defined"
                  e.removeChild(attr);
                  stats.duplicateAttrs++;
                  changed = true;
                } else if (an.startsWith("android:")
                    && (attr.hasAttribute("format") || attr.getFirstChild() != null)) {
                  // a framework attr may only be referenced here, not (re)defined
                  attr.removeAttribute("format");
                  while (attr.getFirstChild() != null) attr.removeChild(attr.getFirstChild());
                  stats.androidAttrFormats++;
                  changed = true;
                }
              }
              c = cn;
            }
            break;
          }
          default:
        }
      }
      n = next;
    }
    if (!changed) {
      Files.writeString(out, text);
      return;
    }
    Transformer t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
    try (OutputStream os = Files.newOutputStream(out)) {
      t.transform(new DOMSource(doc), new StreamResult(os));
    }
  }

  /** Topological order of groupId:artifactId from `dependency:tree -Dverbose` text output. */
  static List<String> topoOrder(List<String> lines) {
    Pattern p = Pattern.compile("^((?:[|+\\\\ ] {2})*)[+\\\\]- \\(?([^ :()]+):([^ :()]+):");
    LinkedHashMap<String, LinkedHashSet<String>> kids = new LinkedHashMap<>();
    Map<String, Integer> indeg = new HashMap<>();
    List<String> stack = new ArrayList<>();
    for (String line : lines) {
      Matcher m = p.matcher(line);
      if (!m.find()) {
        if (!line.isBlank() && !line.startsWith(" ")) { // the project itself
          stack.clear();
          stack.add("<root>");
          kids.putIfAbsent("<root>", new LinkedHashSet<>());
        }
        continue;
      }
      int depth = m.group(1).length() / 3 + 1;
      String id = m.group(2) + ":" + m.group(3);
      while (stack.size() > depth) stack.remove(stack.size() - 1);
      String parent = stack.isEmpty() ? "<root>" : stack.get(stack.size() - 1);
      stack.add(id);
      kids.putIfAbsent(id, new LinkedHashSet<>());
      kids.putIfAbsent(parent, new LinkedHashSet<>());
      if (kids.get(parent).add(id)) indeg.merge(id, 1, Integer::sum);
    }
    List<String> result = new ArrayList<>();
    Set<String> done = new HashSet<>();
    List<String> nodes = new ArrayList<>(kids.keySet());
    while (done.size() < nodes.size()) {
      String pick = null;
      for (String id : nodes) {
        if (!done.contains(id) && indeg.getOrDefault(id, 0) == 0) { pick = id; break; }
      }
      if (pick == null) { // a cycle: take the rest as they came
        for (String id : nodes) if (done.add(id)) result.add(id);
        break;
      }
      done.add(pick);
      result.add(pick);
      for (String k : kids.get(pick)) indeg.merge(k, -1, Integer::sum);
    }
    result.remove("<root>");
    return result;
  }

  static String manifestPackage(Path manifest) throws IOException {
    if (!Files.exists(manifest)) return null;
    Matcher m = Pattern.compile("\\bpackage\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
    return m.find() ? m.group(1) : null;
  }

  static boolean hasFiles(Path dir) throws IOException {
    try (Stream<Path> s = Files.walk(dir)) {
      return s.anyMatch(Files::isRegularFile);
    }
  }

  interface NameFilter { boolean accept(String name); }

  /**
   * Served classes kept off the class path (with their inner classes), each because a stand-in or
   * the project's own class of that name in stubs/ or src/main/java takes its place:
   * networkv2.NetworkManager needs the vendor's SDK built and sends to the vendor's hosts;
   * encryption.StaticKeyProvider and iv.StaticIVProvider read the vendor's native library;
   * bug.BugPlugin and bug.view.reporting.ReportingContainerActivity are the project's own classes.
   */
  static final List<String> LEFT_OUT_CLASSES = List.of(
      "com/instabug/library/networkv2/NetworkManager",
      "com/instabug/featuresrequest/ui/FeaturesRequestActivity",
      "com/instabug/featuresrequest/ui/custom/SnackbarLayout",
      "com/instabug/featuresrequest/ui/custom/IbFrRippleView",
      "com/instabug/featuresrequest/ui/custom/d",
      "com/instabug/chat/ChatPlugin",
      "com/instabug/chat/ui/ChatActivity",
      "com/instabug/featuresrequest/FeaturesRequestPlugin",
      "com/instabug/library/encryption/StaticKeyProvider",
      "com/instabug/library/encryption/iv/StaticIVProvider",
      "com/instabug/survey/ui/SurveyActivity",
      "com/instabug/survey/announcements/ui/activity/AnnouncementActivity",
      "com/instabug/bug/BugPlugin",
      "com/instabug/bug/view/reporting/ReportingContainerActivity");

  static boolean leftOut(String name) {
    for (String c : LEFT_OUT_CLASSES) {
      if (name.equals(c + ".class") || (name.startsWith(c + "$") && name.endsWith(".class"))) return true;
    }
    return false;
  }

  static void unzip(Path zip, Path dest, NameFilter filter) throws IOException {
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        if (!filter.accept(e.getName())) continue;
        Path out = dest.resolve(e.getName()).normalize();
        if (!out.startsWith(dest.normalize())) throw new IOException("bad entry " + e.getName() + " in " + zip);
        if (e.isDirectory()) {
          Files.createDirectories(out);
        } else {
          Files.createDirectories(out.getParent());
          Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
    }
  }

  static void fail(String msg) {
    System.err.println("AndroidRes: " + msg);
    System.exit(1);
  }
}
