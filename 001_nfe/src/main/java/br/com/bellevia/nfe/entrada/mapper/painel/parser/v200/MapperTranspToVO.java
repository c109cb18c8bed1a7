/*
 * Builds a TranspVO from the transport group of a v2.00 NF-e binding. Balsa, freight mode and
 * wagon are copied directly. The retained-tax, carrier and tractor vehicle groups go to their own
 * mapper classes. Trailers, volumes and each volume's seals are converted here by private helpers
 * that return new lists. Each helper wraps its failures in MapperExportacaoException, but the
 * public method catches Exception, so that exception is logged again and wrapped once more under
 * the TRANSP message.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.util.EnumUtil;
import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TVeiculo;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.LacresVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TUfVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TVeiculoVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TranspVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.VolVO;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public final class MapperTranspToVO {
	private static Logger logger;

	static {
		MapperTranspToVO.logger = Logger.getLogger(MapperTranspToVO.class
				.getName());
	}

	private MapperTranspToVO() {
	}

	public static TranspVO mapperTranspToVO(final TNFe.InfNFe.Transp transp)
			throws MapperExportacaoException {
		try {
			// The private helpers read transp without a null check, so this guard must run before
			// them.
			if (transp == null) {
				return null;
			}
			final TranspVO vo = new TranspVO();
			vo.setBalsa(transp.getBalsa());
			vo.setModFrete(transp.getModFrete());
			vo.setReboque(mapperTVeiculo(transp));
			vo.setRetTransp(MapperRetTranspToVO.mapperRetTranspToVO(transp
					.getRetTransp()));
			vo.setTransporta(MapperTransportaToVO.mapperTransportaToVO(transp
					.getTransporta()));
			vo.setVagao(transp.getVagao());
			vo.setVeicTransp(MapperTVeiculoToVO.mapperTVeiculoToVO(transp
					.getVeicTransp()));
			vo.setVol(mapperVol(transp));
			return vo;
		} catch (Exception e) {
			MapperTranspToVO.logger.error(ParserUtil.msgErroParser("TRANSP"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("TRANSP"),
					e);
		}

	}

	/**
	 * Turns each trailer into a TVeiculoVO with plate, RNTC and a UF converted to TUfVO, keeping
	 * the source order. The returned list is always a new one, so no trailers gives an empty list,
	 * not null.
	 */
	private static List<TVeiculoVO> mapperTVeiculo(
			final TNFe.InfNFe.Transp transp) throws MapperExportacaoException {
		List<TVeiculoVO> listaRet;
		listaRet = new ArrayList<TVeiculoVO>();
		try {
			final List<TVeiculo> lista = transp.getReboque();
			for (final TVeiculo veic : lista) {
				final TVeiculoVO vo = new TVeiculoVO();
				vo.setPlaca(veic.getPlaca());
				vo.setRntc(veic.getRNTC());
				vo.setUf(EnumUtil.convertUF(veic.getUF(), TUfVO.class));
				listaRet.add(vo);
			}
			return listaRet;
		} catch (Exception e) {
			MapperTranspToVO.logger.error(ParserUtil.msgErroParser("TVeiculo"),
					e);
			throw new MapperExportacaoException(
					ParserUtil.msgErroParser("TVeiculo"), e);
		}
	}

	/**
	 * Maps each volume into a VolVO in source order, filling its seals through mapperLacres.
	 * Failures here are logged and wrapped under the DUP message before the outer TRANSP wrapping.
	 */
	private static List<VolVO> mapperVol(final TNFe.InfNFe.Transp transp)
			throws MapperExportacaoException {
		List<VolVO> listaRet;
		listaRet = new ArrayList<VolVO>();
		try {
			final List<TNFe.InfNFe.Transp.Vol> lista = transp.getVol();
			for (final TNFe.InfNFe.Transp.Vol vol : lista) {
				final VolVO vo = new VolVO();
				vo.setEsp(vol.getEsp());
				vo.setLacres(mapperLacres(vol));
				vo.setMarca(vol.getMarca());
				vo.setnVol(vol.getNVol());
				vo.setPesoB(vol.getPesoB());
				vo.setPesoL(vol.getPesoL());
				vo.setqVol(vol.getQVol());
				listaRet.add(vo);
			}
			return listaRet;
		} catch (Exception e) {
			MapperTranspToVO.logger.error(ParserUtil.msgErroParser("DUP"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("DUP"),
					e);
		}
	}

	/**
	 * Copies only the seal number of each seal. It is called once per volume, so a volume without
	 * seals gets an empty list.
	 */
	private static List<LacresVO> mapperLacres(
			final TNFe.InfNFe.Transp.Vol vol) throws MapperExportacaoException {
		List<LacresVO> listaRet;
		listaRet = new ArrayList<LacresVO>();
		try {
			final List<TNFe.InfNFe.Transp.Vol.Lacres> lista = vol
					.getLacres();
			for (final TNFe.InfNFe.Transp.Vol.Lacres lacre : lista) {
				final LacresVO vo = new LacresVO();
				vo.setnLacre(lacre.getNLacre());
				listaRet.add(vo);
			}
			return listaRet;
		} catch (Exception e) {
			MapperTranspToVO.logger.error(ParserUtil.msgErroParser("Lacres"),
					e);
			throw new MapperExportacaoException(
					ParserUtil.msgErroParser("Lacres"), e);
		}
	}
}
