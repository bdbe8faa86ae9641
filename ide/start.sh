#!/bin/bash
# Starts an Eclipse IDE workbench (4.34, from Maven Central) with this plug-in installed, on the
# workspace folder given as the argument; under Xvfb when no DISPLAY is set.
#   ide/start.sh <workspace> [more Eclipse arguments]
set -e
[ -n "$1" ] || { echo "usage: $0 <workspace> [eclipse arguments]" >&2; exit 2; }
WORKSPACE=$(mkdir -p "$1" && cd "$1" && pwd); shift
IDE=$(cd "$(dirname "$0")" && pwd)
ROOT=$IDE/..
RUN=$IDE/target
PLUGINS=$RUN/plugins
rm -rf "$PLUGINS" "$RUN/configuration"
mkdir -p "$PLUGINS"
mvn -q -B -f "$ROOT/pom.xml" -pl stubs/org.maven.ide.eclipse,stubs/com.genuitec.eclipse.springframework,org.zenlevik.integration.java.ui package
mvn -q -B -f "$ROOT/pom.xml" -N dependency:copy-dependencies -DincludeScope=runtime -DoutputDirectory="$PLUGINS"
for artifact in org.eclipse.platform:org.eclipse.jface.databinding:1.13.0 org.jdom:jdom:1.1.3; do
  mvn -q -B -f "$ROOT/pom.xml" -N dependency:copy -Dartifact=$artifact -DoutputDirectory="$PLUGINS"
done
cp "$ROOT"/org.zenlevik.integration.java.ui/target/org.zenlevik.integration.java.ui-*.jar "$ROOT"/stubs/*/target/*.jar "$PLUGINS/"

# The jars that Eclipse gets from Orbit become bundles of the names the Eclipse bundles require,
# wrapped by bnd, as platform.target does for the build.
BND=$RUN/tools/biz.aQute.bnd-7.0.0.jar
[ -f "$BND" ] || mvn -q -B -f "$ROOT/pom.xml" -N dependency:copy -Dartifact=biz.aQute.bnd:biz.aQute.bnd:7.0.0 -DoutputDirectory="$RUN/tools"
for line in batik-css:org.apache.batik.css batik-util:org.apache.batik.util batik-i18n:org.apache.batik.i18n \
    batik-constants:org.apache.batik.constants xmlgraphics-commons:org.apache.xmlgraphics \
    xml-apis-ext:org.eclipse.orbit.xml-apis-ext commonmark-ext-gfm-tables:org.commonmark-gfm-tables \
    commonmark:org.commonmark jdom:org.jdom; do
  prefix=${line%%:*}; bsn=${line#*:}
  for jar in "$PLUGINS/$prefix"-[0-9]*.jar; do
    [ -f "$jar" ] || continue
    version=$(basename "$jar" .jar); version=$(echo "${version#$prefix-}" | awk -F. '{printf "%d.%d.%d", $1, $2, $3}')
    printf 'Export-Package: *;version="%s";-noimport:=true\nImport-Package: *;resolution:=optional\n-nouses: true\n-noimportjava: true\n' \
      "$version" > "$RUN/wrap.bnd"
    java -jar "$BND" wrap --force --bsn "$bsn" --version "$version" --properties "$RUN/wrap.bnd" --output "$jar.wrapped" "$jar"
    mv "$jar.wrapped" "$jar"
  done
done

# configuration/config.ini: every bundle; the ones Eclipse starts early at their start levels, and
# this plug-in, which is started at once although it activates lazily
entries=()
for jar in "$PLUGINS"/*.jar; do
  manifest=$(unzip -p "$jar" META-INF/MANIFEST.MF 2>/dev/null | tr -d '\r' | sed -e ':a' -e 'N' -e '$!ba' -e 's/\n //g') || true
  bsn=$(echo "$manifest" | sed -n 's/^Bundle-SymbolicName: *\([^;]*\).*/\1/p')
  case "$bsn" in
    ""|org.eclipse.osgi|*.macosx|*.macosx.*|*.win32|*.win32.*|*.cocoa.*) continue ;;
    org.eclipse.equinox.common|org.apache.felix.scr|org.eclipse.equinox.event) entries+=("reference:file:$jar@2:start") ;;
    org.eclipse.core.runtime|org.zenlevik.integration.java.ui) entries+=("reference:file:$jar@start") ;;
    *) entries+=("reference:file:$jar") ;;
  esac
done
mkdir -p "$RUN/configuration"
printf 'osgi.bundles=%s\nosgi.bundles.defaultStartLevel=4\neclipse.application=org.eclipse.ui.ide.workbench\n' \
  "$(IFS=,; echo "${entries[*]}")" > "$RUN/configuration/config.ini"

XVFB=()
[ -n "$DISPLAY" ] || XVFB=(xvfb-run -a -s "-screen 0 1600x1000x24")
exec "${XVFB[@]}" java -Xmx1g -jar "$PLUGINS"/org.eclipse.osgi-*.jar -configuration "$RUN/configuration" \
  -data "$WORKSPACE" -application org.eclipse.ui.ide.workbench -consoleLog "$@"
