#!/usr/bin/env bash
# Unpacks the AARs that dependency:copy left in target/aars, merges their classes into one jar
# (less the tunnel AAR's GoBackend, replaced in stubs/), and runs Debian's aapt 1 over the app's
# res and the AARs' res: R.java into target/gen, compiled resources into target/resources.ap_,
# and Robolectric's test_config.properties into target/test-config.
set -euo pipefail
cd "$(dirname "$0")"
main=$(cd .. && pwd)/src/main
t=$(pwd)/target
if [ ! -f "$t/aar-classes.jar" ] || [ -n "$(find "$t/aars" -newer "$t/aar-classes.jar")" ]; then
  rm -rf "$t/x" "$t/classes"; mkdir -p "$t/x" "$t/classes"
  for a in "$t"/aars/*.aar; do
    n=$(basename "$a" .aar); unzip -qo "$a" -d "$t/x/$n"
    case "$n" in
      monitor-*) cp "$t/x/$n/classes.jar" "$t/test-monitor.jar" ;;
      *) [ ! -f "$t/x/$n/classes.jar" ] || unzip -qo "$t/x/$n/classes.jar" -d "$t/classes" ;;
    esac
  done
  # aapt 1 refuses two newer forms in the AARs' values: <id name=".."/> and format= on android: attrs.
  find "$t/x" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr[^>]*name="android:[^"]*"[^>]*) format="[^"]*"#\1#g' \
    -e 's#(<attr[^>]*) format="[^"]*"([^>]*name="android:)#\1\2#g' {} +
  rm -rf "$t/classes/META-INF" "$t"/classes/com/wireguard/android/backend/GoBackend*
  (cd "$t/classes" && jar cf "$t/aar-classes.jar" .)
fi
# Packages that get an R class: each AAR with resources, less those whose R the sources already hold.
pkgs=""; sres=()
for d in "$t"/x/*/; do
  case "$(basename "$d")" in monitor-*) continue ;; esac
  [ -d "$d/res" ] && sres+=(-S "$d/res")
  [ -s "$d/R.txt" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  case "$p" in androidx.lifecycle.runtime|androidx.savedstate.ktx|androidx.lifecycle.viewmodel.ktx|androidx.lifecycle.viewmodel.savedstate) continue ;; esac
  pkgs="$pkgs${pkgs:+:}$p"
done
rm -rf "$t/gen"; mkdir -p "$t/gen" "$t/test-config/com/android/tools"
aapt package -f -m --auto-add-overlay -M "$main/AndroidManifest.xml" -S "$main/res" "${sres[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/gen" -F "$t/resources.ap_" --extra-packages "$pkgs"
cat > "$t/test-config/com/android/tools/test_config.properties" <<P
android_resource_apk=$t/resources.ap_
android_merged_manifest=$main/AndroidManifest.xml
android_custom_package=kr.co.lanretra.terravpn_tv
P
