#!/usr/bin/env bash
# Android build steps that Maven has no plugin for; run by exec-maven-plugin (see pom.xml).
#
#   android.sh unpack-aars JAR_TOOL AAR_FILES_DIR AAR_DIR CLASSES_DIR
#       For each *.aar that maven-dependency-plugin copied into AAR_FILES_DIR: extract it into
#       AAR_DIR/<name>/ (classes.jar, libs/, res/, AndroidManifest.xml, R.txt, ...), then extract
#       the classes of its classes.jar and libs/*.jar into CLASSES_DIR (META-INF dropped).
#
#   android.sh aapt BASEDIR BUILDDIR FRAMEWORK_RES
#       Compile resources with Debian's aapt: the app's src/main/res first (it wins on conflicts),
#       then every unpacked AAR's res/ as overlays. Writes R.java for the app package and for each
#       AAR package with a non-empty R.txt into BUILDDIR/generated-sources/r, and the binary
#       resources (resources.arsc + compiled manifest + res/ + src/main/assets and the assets the
#       build unpacked into BUILDDIR/assets) into BUILDDIR/android/resources.ap_.
set -euo pipefail

# extract all of ZIP into DIR: unzip when installed (fast), else the JDK's jar tool
extract() {
  local jar_tool=$1 zip=$2 dir=$3
  zip=$(cd "$(dirname "$zip")" && pwd)/$(basename "$zip")
  mkdir -p "$dir"
  if command -v unzip >/dev/null; then
    unzip -q -o "$zip" -d "$dir"
  else
    (cd "$dir" && "$jar_tool" xf "$zip")
  fi
}

unpack_aars() {
  local jar_tool=$1 files_dir=$2 aar_dir=$3 classes_dir=$4
  mkdir -p "$aar_dir" "$classes_dir"
  shopt -s nullglob
  local aar name lib j
  for aar in "$files_dir"/*.aar; do
    name=$(basename "$aar" .aar)
    lib=$aar_dir/$name
    rm -rf "$lib" && mkdir -p "$lib"
    extract "$jar_tool" "$aar" "$lib"
    for j in "$lib"/classes.jar "$lib"/libs/*.jar; do
      [ -f "$j" ] || continue
      extract "$jar_tool" "$j" "$classes_dir"
    done
  done
  rm -rf "$classes_dir/META-INF"
}

run_aapt() {
  local basedir=$1 builddir=$2 framework_res=$3
  local aar_dir=$builddir/aar gen_dir=$builddir/generated-sources/r out_dir=$builddir/android
  rm -rf "$gen_dir" && mkdir -p "$gen_dir" "$out_dir"
  local res_args=(-S "$basedir/src/main/res") packages=() lib
  shopt -s nullglob
  for lib in "$aar_dir"/*/; do
    lib=${lib%/}
    [ -f "$lib/AndroidManifest.xml" ] || continue
    if [ -d "$lib/res" ] && [ -n "$(ls -A "$lib/res")" ]; then
      res_args+=(-S "$lib/res")
    fi
    # an AAR with a non-empty R.txt has code that reads <its package>.R at run time
    if [ -s "$lib/R.txt" ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -n1)")
    fi
  done
  local extra
  extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
  local assets=()
  [ -d "$basedir/src/main/assets" ] && assets=(-A "$basedir/src/main/assets")
  [ -d "$builddir/assets" ] && assets+=(-A "$builddir/assets")
  local cmd=(aapt package -f -m --auto-add-overlay
    -M "$basedir/src/main/AndroidManifest.xml"
    -I "$framework_res"
    "${res_args[@]}" "${assets[@]}"
    --extra-packages "$extra"
    -J "$gen_dir"
    -F "$out_dir/resources.ap_")
  printf '%q ' "${cmd[@]}" > "$out_dir/aapt-command.txt"
  "${cmd[@]}"
}

cmd=$1; shift
case "$cmd" in
  unpack-aars) unpack_aars "$@" ;;
  aapt) run_aapt "$@" ;;
  *) echo "unknown command $cmd" >&2; exit 2 ;;
esac
