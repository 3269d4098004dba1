// A JS spider over the local catalog (its URL is the site's ext).
var catalog = null;
var base = '';

function init(ext) {
    base = ext.substring(0, ext.lastIndexOf('/') + 1);
    catalog = JSON.parse(req(ext, { headers: { 'User-Agent': 'okhttp' } }).content);
}

function short(v) {
    return { vod_id: v.vod_id, vod_name: v.vod_name, vod_pic: v.vod_pic, vod_remarks: v.vod_remarks, vod_tag: v.vod_tag };
}

function home(filter) {
    return { class: catalog.classes, filters: catalog.filters || {} };
}

function homeVod() {
    return { list: catalog.vods.map(short) };
}

function category(tid, pg, filter, extend) {
    var list = catalog.vods.filter(function (v) { return v.type_id === tid && !(extend && extend.year && v.vod_year !== extend.year); }).map(short);
    return { page: 1, pagecount: 1, limit: list.length, total: list.length, list: list };
}

function detail(id) {
    return { list: catalog.vods.filter(function (v) { return v.vod_id === id; }) };
}

function search(wd, quick) {
    return { list: catalog.vods.filter(function (v) { return v.vod_name.indexOf(wd) >= 0; }).map(short) };
}

function play(flag, id, flags) {
    var danmaku = (catalog.danmaku || {})[id];
    return { parse: 0, url: base + 'media/' + id, danmaku: danmaku ? base + danmaku : '' };
}
