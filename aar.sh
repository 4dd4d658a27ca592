#!/bin/sh
# Called by Maven (exec-maven-plugin, generate-sources) from the project directory,
# after maven-dependency-plugin has copied every AAR to target/aar/<scope>/.
#  1. unpacks each AAR; its classes.jar and libs/*.jar go into target/classes
#     (test-scope AARs: target/test-classes), since Maven never puts an AAR on a class path
#  2. compiles src/main/res plus every AAR's res/ with aapt -> R.java files + resources.ap_
#  3. writes com/android/tools/test_config.properties so Robolectric finds the binary resources
set -eu
T=$PWD/target
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk

res_args=
packages=
for aar in "$T"/aar/*/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"
  unzip -q "$aar" -d "$dir"
  case $aar in
    */test/*) classes=$T/test-classes ;;
    *)        classes=$T/classes ;;
  esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes"; fi
  done
  # only AARs that really ship resources need a -S and an R class (several have an empty res/)
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] && [ "$classes" = "$T/classes" ]; then
    res_args="$res_args -S $dir/res"
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
  fi
done

assets=
if [ -d src/main/assets ]; then assets="-A src/main/assets"; fi

mkdir -p "$T/generated-sources/r"
# The first -S wins when a resource is defined twice, so the app's res comes first.
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res $res_args $assets \
  -I "$FRAMEWORK_RES" \
  --extra-packages "${packages#:}" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.example.android.alarm_system
EOF
